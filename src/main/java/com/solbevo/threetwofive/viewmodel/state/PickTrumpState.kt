/*
 * Triggers trump selection on entry and waits for TRUMP_SELECTED from the UI before moving to the
 * second deal.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class PickTrumpState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Pick Trump")

        controller.pickTrump()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.TRUMP_SELECTED -> {
                // controller.trump is read only for this debug line, after selection, so it logs
                // the chosen trump.
                if (Gdx.app.logLevel >= LOG_DEBUG) Gdx.app.debug("DEBUG", "Trump is " + controller.trump)

                controller.changeState(States.SECOND_DEAL)
            }
            else -> {}
        }
    }
}
