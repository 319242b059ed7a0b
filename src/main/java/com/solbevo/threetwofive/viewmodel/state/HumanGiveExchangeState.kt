/*
 * Starts a human-to-bot card transfer on entry. On CARD_EXCHANGED it returns to EXCHANGE to
 * re-check the pending exchanges.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class HumanGiveExchangeState : AbstractState() {

    override fun enter(controller: GameController) {
        controller.exchangeHumanToBot()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.CARD_EXCHANGED -> controller.changeState(States.EXCHANGE)
            else -> {}
        }
    }
}
