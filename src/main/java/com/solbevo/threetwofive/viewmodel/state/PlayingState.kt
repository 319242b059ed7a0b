/*
 * Waits out a card play with the button disabled. The PLAY animation event moves to TURN_END, and
 * any other animation event is ignored.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class PlayingState : AbstractState() {

    override fun enter(controller: GameController) {
        controller.setButtonState(false)
    }

    override fun animationEvent(controller: GameController, event: AnimationEvent) {
        when (event) {
            AnimationEvent.PLAY -> controller.changeState(States.TURN_END)
            else -> {}
        }
    }
}
