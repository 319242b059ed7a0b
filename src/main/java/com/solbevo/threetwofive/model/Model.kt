/*
 * Holds the state of one three-seat game and moves it from round to round. A round starts with a
 * new shuffled deck and the dealer rotated. Cards are then dealt, a trump is picked, and each play
 * moves a card from a hand into the current trick until every card in the deck has been played.
 * Trump and the dealt hands must exist before play or exchangeCards, which dereference them.
 * Between rounds, each seat's surplus or shortfall of tricks against its target becomes a queue of
 * card exchanges.
 */
package com.solbevo.threetwofive.model

import com.solbevo.threetwofive.viewmodel.CardExchange
import com.solbevo.threetwofive.viewmodel.CardExchangeResult
import com.solbevo.threetwofive.viewmodel.GameConfig
import com.solbevo.threetwofive.viewmodel.Scorecard
import java.util.LinkedList
import java.util.TreeSet
import kotlin.math.abs
import kotlin.math.min

class Model(private val gameConfig: GameConfig) {

    /**
     * Holds the seat and card from the last call to play, for getCurrentState; it is null until
     * the first play.
     */
    private var lastMove: Pair<Seat,Card>? = null
    lateinit var dealer: Seat
        private set
    lateinit var nextPlayer: Seat
        private set
    var trump: Suit? = null
        private set

    private lateinit var deck: Deck
    private val hands = mutableMapOf<Seat, MutableSet<Card>>()
    private var trick = Trick()
    val trickHistory = mutableListOf<Trick>()
    /**
     * Each round this starts as every card from Deck.getCards() and loses one card per play, so
     * the round ends only when all of them have been played.
     */
    private val remainingCards = mutableSetOf<Card>()
    val scorecard = Scorecard()

    /**
     * This is decremented at the start of each round, not the end, so it already counts the round
     * in progress.
     */
    private var roundsLeft = gameConfig.numberOfRounds
    val exchanges = LinkedList<CardExchange>()

    fun startNewGame() {
        dealer = Seat.EAST
        scorecard.newGame()
        roundsLeft = gameConfig.numberOfRounds
        exchanges.clear()
    }

    fun startNewRound() {
        // Exchanges are skipped on a game's first round, since roundsLeft still equals
        // numberOfRounds. On later rounds they must be worked out before the dealer rotates and
        // the scorecard resets, because they read last round's scores and dealer-based targets.
        if (roundsLeft < gameConfig.numberOfRounds) {
            updateExchanges()
        }
        deck = Deck.shuffled()
        // startNewGame sets EAST, so the first round's dealer is SOUTH, and WEST leads and holds
        // the trump.
        dealer = dealer.next()
        nextPlayer = dealer.next()
        hands.clear()
        trump = null
        trickHistory.clear()
        remainingCards.clear()
        remainingCards += Deck.getCards()
        scorecard.newRound()
        roundsLeft--
    }

    /**
     * A finished trick stays current until the next card is played, so callers can still see all
     * three of its cards.
     */
    fun startNewTrick() {
        if (trick.isOver()) {
            // The trick is replaced with a new object rather than cleared, so the one stored in
            // trickHistory is not changed later.
            trick = Trick()
        }
    }

    fun play(card: Card) {
        startNewTrick()
        trick.play(nextPlayer, card)
        lastMove = Pair(nextPlayer, card)
        hands[nextPlayer]!!.remove(card)
        remainingCards.remove(card)
        if (trick.isOver()) {
            // Trump must be picked before any trick completes. The winner scores one point and
            // leads next.
            val winner = trick.getWinner(trump!!)!!
            scorecard.increment(winner, 1)
            nextPlayer = winner
            trickHistory.add(trick)
        } else {
            nextPlayer = nextPlayer.next()
        }
    }

    fun deal() {
        var nextHand = dealer.next()
        // Each seat gets five cards, starting left of the dealer; repeated calls add to existing
        // hands.
        repeat(Seat.entries.size) {
            addHand(nextHand, deck.deal(5))
            nextHand = nextHand.next()
        }
    }

    fun exchangeCards(exchange: CardExchange): CardExchangeResult {
        // The giving seat loses a random card and receives the other seat's lowest card, worked
        // out before the taken card arrives. This throws if either hand is empty or trump is
        // unset.
        val takenCard = peekRandomCardOfHand(exchange.from)
        val returnedCard = Rules.getLowestInHand(hands[exchange.to]!!, trump!!)!!
        return exchangeCards(exchange, takenCard, returnedCard)
    }

    private fun exchangeCards(exchange: CardExchange, takenCard: Card, returnedCard: Card): CardExchangeResult {
        removeCard(exchange.from, takenCard)
        addCard(exchange.to, takenCard)
        removeCard(exchange.to, returnedCard)
        addCard(exchange.from, returnedCard)
        return CardExchangeResult(takenCard, returnedCard)
    }

    private fun peekRandomCardOfHand(seat: Seat): Card {
        // first() on the shuffled copy picks a random card and throws NoSuchElementException on an
        // empty hand.
        return getHand(seat).shuffled().shuffled().first()
    }

    fun removeRandomCard(player: Seat): Card {
        val card = peekRandomCardOfHand(player)
        removeCard(player, card)
        return card
    }

    fun addCard(player: Seat, card: Card) {
        hands[player]!!.add(card)
    }

    fun removeCard(player: Seat, card: Card) {
        hands[player]!!.remove(card)
    }

    fun pickTrump(suit: Suit) {
        trump = suit
    }

    val currentTrick: Trick
        get() = trick

    fun getHand(seat: Seat): Set<Card> = hands[seat] ?: emptySet()

    fun getTrumper(): Seat {
        return dealer.next()
    }

    private fun addHand(player: Seat, cards: List<Card>) {
        if (player !in hands) {
            // A TreeSet keeps each hand in Card's natural order.
            hands[player] = TreeSet()
        }
        hands[player]!!.addAll(cards)
    }

    private fun updateExchanges() {
        exchanges.clear()
        // A positive diff means the seat took more tricks than its target, a negative one fewer.
        val diffs = Seat.entries.associateWith {
            getScore(it) - getRequiredScore(it)
        }
        for (p in Seat.entries) {
            if (diffs[p]!! > 0) {
                for (q in Seat.entries) {
                    if (diffs[q]!! < 0) {
                        val pDiff = diffs[p]!!
                        val qDiff = diffs[q]!!
                        // Example: p is +2 and q is -1, so one CardExchange(q, p) is queued. The
                        // diffs are read afresh each time and are not reduced as exchanges are
                        // queued.
                        val exchangeCount = findMaxExchanges(pDiff, qDiff)
                        for (i in 1..exchangeCount) {
                            val exchange = CardExchange(q, p)
                            this.exchanges.add(exchange)
                        }
                    }
                }
            }
        }
    }

    private fun findMaxExchanges(playerDiff1: Int, playerDiff2: Int): Int {
        // This throws IllegalArgumentException unless the two diffs have opposite signs, which the
        // caller's sign checks ensure.
        require(playerDiff1 * playerDiff2 < 0)
        return min(abs(playerDiff1), abs(playerDiff2))
    }

    fun getScore(player: Seat): Int = scorecard.getScore(player)

    /**
     * The targets sum to ten: 2 for the dealer, 5 for the seat after the dealer (the trumper), and
     * 3 for the remaining seat.
     */
    fun getRequiredScore(player: Seat): Int {
        return when (player) {
            dealer -> 2
            dealer.next() -> 5
            else -> 3
        }
    }

    fun getTotalScore(player: Seat): Int = scorecard.getTotalScore(player)

    fun getGameWinner(): Seat {
        // associateWith keeps Seat.entries order, so maxBy returns WEST over EAST when those two
        // tie.
        val scores = Seat.entries.associateWith { getTotalScore(it) }
        val highestScore = scores.maxBy { it.value }
        // SOUTH wins a tie for the highest score
        return if (scores[Seat.SOUTH]!! >= highestScore.value) {
            Seat.SOUTH
        } else {
            highestScore.key
        }
    }

    /**
     * isGameOver therefore needs no rounds left and the current round played out; with
     * numberOfRounds 1 it turns true after the first round's last card.
     */
    fun isRoundOver(): Boolean = remainingCards.isEmpty()
    fun isGameOver(): Boolean = roundsLeft <= 0 && isRoundOver()

    fun getCurrentState(): Game {
        val scores = scorecard.getCurrentScores()
        // The model's own hands map and remaining-card set are passed, not copies made here.
        return Game(nextPlayer, trump, hands, currentTrick, scores, lastMove, remainingCards)
    }
}
