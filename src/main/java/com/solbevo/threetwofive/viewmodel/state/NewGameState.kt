/*
 * Passes straight through without waiting for input: on entry it clears the context message,
 * starts a new game and moves directly to NEW_ROUND.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class NewGameState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "New Game")

        controller.setContextMessage("")
        controller.startNewGame()
        controller.changeState(States.NEW_ROUND)
    }
}
