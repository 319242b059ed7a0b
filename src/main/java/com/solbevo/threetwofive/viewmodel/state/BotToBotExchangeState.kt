/*
 * Runs a bot-to-bot card exchange on entry. On CARD_EXCHANGED from the UI it returns to EXCHANGE,
 * which re-checks the pending exchanges.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class BotToBotExchangeState : AbstractState() {

    override fun enter(controller: GameController) {
        controller.exchangeBotToBot()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.CARD_EXCHANGED -> controller.changeState(States.EXCHANGE)
            else -> {}
        }
    }

}
