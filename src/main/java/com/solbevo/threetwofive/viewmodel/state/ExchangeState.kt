/*
 * Routes the exchange phase by reading, via peek, the head of the controller's pending exchanges.
 * It goes to the bot-to-bot, human-give or human-take state, or to TURN_READY when card passing is
 * off or there is no exchange. The exchange states come back here afterwards, so this state drives
 * the loop over exchanges.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController

class ExchangeState : AbstractState() {

    override fun enter(controller: GameController) {

        val exchange = controller.getPendingExchanges().peek()

        if (controller.gameConfig.passCards && exchange != null) {

            controller.setContextMessage("Players are exchanging cards")

            if (exchange.isBotToBot())
                controller.changeState(States.EXCHANGE_BOT_TO_BOT)
            else if (exchange.isHumanToBot())
                controller.changeState(States.EXCHANGE_HUMAN_GIVE)
            else controller.changeState(States.EXCHANGE_HUMAN_TAKE)
        } else {
            controller.setContextMessage("")
            controller.changeState(States.TURN_READY)
        }
    }
}
