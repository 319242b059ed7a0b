package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx

/**
 * Entered just before PlayState; passes turn control straight on to PlayState.
 */
class TurnReadyState : AbstractState() {
    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "Turn Ready")
        // No work is done here; entering this state always passes straight on to PLAY.
        controller.changeState(States.PLAY)
    }
}
