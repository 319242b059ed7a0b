/*
 * Shows the round-over dialog on entry. NEXT_ROUND from the UI then either ends the game or starts
 * another round.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class RoundOverState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Round Over")

        controller.showRoundOverDialog()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.NEXT_ROUND -> {
                // isGameOver is checked only when NEXT_ROUND arrives, so the round-over dialog is
                // shown even for the final round.
                if (controller.isGameOver)
                    controller.changeState(States.GAME_OVER)
                else
                    controller.changeState(States.NEW_ROUND)

            }
            else -> {}
        }
    }
}
