/*
 * Shows the game-over dialog on entry. Only the UI's NEW_GAME event leaves this state, and it
 * leads to the NEW_GAME state; every other UI event is ignored.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class GameOverState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Game Over")

        controller.showGameOverDialog()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.NEW_GAME -> controller.changeState(States.NEW_GAME)
            else -> {}
        }
    }

}
