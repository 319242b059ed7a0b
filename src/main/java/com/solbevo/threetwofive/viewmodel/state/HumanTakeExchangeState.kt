/*
 * Takes a card from the bot for the human on entry. CARD_TAKEN from the UI leads to
 * EXCHANGE_HUMAN_RETURN, where the human picks a card to return.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class HumanTakeExchangeState : AbstractState() {

    override fun enter(controller: GameController) {
        controller.exchangeBotToHumanTake()
    }

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.CARD_TAKEN -> controller.changeState(States.EXCHANGE_HUMAN_RETURN)
            else -> {}
        }
    }

}
