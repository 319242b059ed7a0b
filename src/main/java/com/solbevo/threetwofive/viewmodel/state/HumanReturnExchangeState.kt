/*
 * Prompts the human to pick a card to give back. A touch-up on a card sends it through
 * exchangeBotToHumanReturn and moves to EXCHANGING to wait for the UI.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class HumanReturnExchangeState : AbstractState() {

    override fun enter(controller: GameController) {
        controller.setContextMessage("Pick a card to return")
    }

    override fun touchUp(controller: GameController, screenX: Int, screenY: Int, pointer: Int, button: Int) {
        val card = controller.pickTouchedCard(screenX, screenY)
        // A touch that hits no card leaves the prompt and the state unchanged.
        if (card != null) {
            controller.setContextMessage("")
            controller.exchangeBotToHumanReturn(card)
            controller.changeState(States.EXCHANGING)
        }
    }

}
