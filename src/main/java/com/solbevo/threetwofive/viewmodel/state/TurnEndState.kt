package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx

/**
 * At the end of every turn the GameController enters this state
 * to determine if the current trick is over or if card play
 * should continue with the next player.
 */
class TurnEndState : AbstractState() {
    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "Turn End")
        val current = controller.currentTrick
        // A trick reporting itself as new also goes to TRICK_OVER, so the table is cleared and
        // scores are updated before the next turn.
        if (current.isOver() || current.isNew()) {
            controller.changeState(States.TRICK_OVER)
        } else {
            controller.changeState(States.TURN_READY)
        }
    }
}
