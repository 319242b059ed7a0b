/*
 * Declares what a game view must provide: refreshing the trump, score and context displays,
 * finding the card at a screen point, and animating deals, moves, trick clearing and card
 * exchanges. It also toggles buttons and illegal-move tinting, and opens the trump picker and
 * dialogs.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.viewmodel.CardExchange

internal interface GameViewSupport {

    fun refreshTrump()

    fun refreshScores()

    /**
     * Returns null when no card lies at the given screen point.
     */
    fun getCardAt(screenX: Int, screenY: Int): Card?

    fun clearHand()

    fun doDeal()

    fun playBotMove(player: Seat, move: Card)

    fun playHumanMove(move: Card)

    fun clearTable(winner: Seat)

    fun setButtonState(enabled: Boolean)

    fun setPauseButtonState(enabled: Boolean)

    fun setShowButtonState(enabled: Boolean)

    /**
     * The lead card may be null.
     */
    fun tintIllegalMoves(leadCard: Card?)

    fun untintIllegalMoves()

    fun refreshContextMessage()

    fun showTrumpPicker()

    fun showRoundOverDialog()

    fun showGameOverDialog()

    fun showPauseDialog()

    fun exchangeBotToBot(exchange: CardExchange)

    fun exchangeHumanToBot(takenCard: Card, returnedCard: Card, to: Seat)

    fun exchangeBotToHumanTake(takenCard: Card, from: Seat)

    fun exchangeBotToHumanReturn(returnedCard: Card, to: Seat)

}
