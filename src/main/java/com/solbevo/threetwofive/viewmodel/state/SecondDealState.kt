/*
 * Runs the second deal on entry. On DEALT it goes to EXCHANGE when exchanges are pending, or
 * otherwise straight to TURN_READY.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class SecondDealState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Second Deal")

        controller.doSecondDeal()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.DEALT -> {
                // This check ignores passCards, so pending exchanges still route through EXCHANGE,
                // which then sends play to TURN_READY when passing is off.
                if (!controller.getPendingExchanges().isEmpty())
                    controller.changeState(States.EXCHANGE)
                else controller.changeState(States.TURN_READY)
            }
            else -> {}
        }
    }

}
