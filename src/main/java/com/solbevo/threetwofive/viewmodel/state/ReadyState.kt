/*
 * Start screen: it shows "Tap to start" on entry. Any touch-up, whatever its position, pointer or
 * button, clears the message and starts a new game.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class ReadyState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Ready")

        controller.setContextMessage("Tap to start")
    }

    override fun touchUp(controller: GameController, screenX: Int, screenY: Int,
                         pointer: Int, button: Int) {

        controller.setContextMessage("")
        controller.changeState(States.NEW_GAME)
    }
}
