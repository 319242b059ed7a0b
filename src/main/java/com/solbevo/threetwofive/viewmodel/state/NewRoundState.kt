/*
 * Passes straight through: startNewRound runs before the switch, so FIRST_DEAL is entered with the
 * round already started.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class NewRoundState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "New Round")

        controller.startNewRound()
        controller.changeState(States.FIRST_DEAL)
    }
}
