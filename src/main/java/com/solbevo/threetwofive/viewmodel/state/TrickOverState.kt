package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx

/**
 * When the last card of a trick is played and the table is appropriately updated,
 * the next state must be entered once the current animation sequence is completed.
 */
class TrickOverState : AbstractState() {
    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "Trick Over")
        // Buttons stay disabled while the table-clear animation runs and are re-enabled only when
        // TABLE_CLEARED arrives.
        controller.setButtonState(false)
        controller.clearTable()
    }

    override fun animationEvent(controller: GameController, event: AnimationEvent) {
        // All other animation events are ignored, so this state waits until clearing finishes.
        if (event == AnimationEvent.TABLE_CLEARED) {
            controller.setButtonState(true)
            // Scores update only once the table is empty.
            controller.updateScores()

            if (controller.isRoundOver) {
                controller.changeState(States.ROUND_OVER)
            } else {
                controller.changeState(States.TURN_READY)
            }
        }
    }
}
