/*
 * Runs the first deal on entry and moves to trump selection once the UI reports DEALT.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class FirstDealState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "First Deal")

        controller.doFirstDeal()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            // Other UI events are ignored, so the state stays here until DEALT arrives.
            UIEvent.DEALT -> controller.changeState(States.PICK_TRUMP)
            else -> {}
        }
    }
}
