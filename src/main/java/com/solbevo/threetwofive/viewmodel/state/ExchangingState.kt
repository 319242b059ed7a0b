/*
 * Waits after the human returns a card, ignoring other UI events until CARD_EXCHANGED sends it
 * back to EXCHANGE.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class ExchangingState : AbstractState() {

    override fun uiEvent(controller: GameController, event: UIEvent) {
        when (event) {
            UIEvent.CARD_EXCHANGED -> controller.changeState(States.EXCHANGE)
            else -> {}
        }
    }
}
