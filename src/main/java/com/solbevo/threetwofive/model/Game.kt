package com.solbevo.threetwofive.model

import java.util.LinkedHashMap
import java.util.TreeSet

/** A single game of 325. */
open class Game {

    /** The current trump suit. */
    var trump: Suit? = null
        private set

    /** The players' hands */
    val hands: Map<Seat, Set<Card>>

    /** The current trick. */
    var trick: Trick
        private set

    /** The game scores. */
    val scores: Map<Seat, Int>

    /**
     * The last move made (or null if no moves have been made yet).
     */
    var lastMove: Pair<Seat, Card>? = null
        private set

    /** All the cards left to be played. */
    val remainingCards: Set<Card>

    /**
     * The player whose turn it is.
     */
    var currentPlayer: Seat
        private set

    /**
     * Construct a game using the supplied
     * player, trump, hands, trick, and scores.
     */
    constructor(
        currentPlayer: Seat,
        trump: Suit? = null,
        hands: Map<Seat, Set<Card>>,
        trick: Trick,
        scores: Map<Seat, Int>,
        lastMove: Pair<Seat, Card>?,
        remainingCards: Set<Card>,
    ) {
        this.currentPlayer = currentPlayer
        this.trump = trump
        // Hands are copied into TreeSets so they stay sorted, and so the later casts to MutableSet
        // and TreeSet succeed.
        this.hands = hands.mapValues { (_, cards) -> TreeSet(cards) }
        this.trick = Trick(trick)
        // Every seat gets a score entry, starting at 0 if the caller gave none.
        this.scores = LinkedHashMap(scores).apply {
            Seat.values().forEach { seat ->
                putIfAbsent(seat, 0)
            }
        }
        this.lastMove = lastMove
        // Copied so that removing played cards never changes the caller's set.
        this.remainingCards = TreeSet(remainingCards)
    }

    /** Constructor. */
    constructor(player: Seat, trump: Suit?, hands: Map<Seat, Set<Card>>) :
            this(player, trump, hands, Trick(), emptyMap(), null, Deck.getCards())

    /** Constructor. */
    constructor(player: Seat) : this(player, null, mapOf())

    /** Copy constructor */
    constructor(game: Game) : this(
        game.currentPlayer, game.trump,
        game.hands, game.trick, game.scores,
        game.lastMove, game.remainingCards
    )

    /**
     * Returns the legal moves for the current player.
     */
    val legalMoves: Set<Card>
        get() {
            val trickLead = trick.lead
            // Throws if the current player has no hand.
            val hand = hands[currentPlayer]!!
            return Rules.findLegalMoves(hand, trickLead)
        }

    /**
     * Pick the trump suit.
     */
    fun pickTrump(suit: Suit) {
        trump = suit
    }

    /** Play a card. */
    fun play(card: Card): Trick {
        // A finished trick is replaced only when the next card is played, so the completed trick
        // stays readable until then.
        if (trick.isOver()) {
            trick = Trick()
        }
        trick.play(currentPlayer, card)
        lastMove = Pair(currentPlayer, card)
        (hands[currentPlayer]!! as MutableSet<Card>).remove(card)
        (remainingCards as MutableSet<Card>).remove(card)
        // Takes the card out of every hand, not just the player's.
        hands.values.forEach { hand -> (hand as MutableSet<Card>).remove(card) }
        if (trick.isOver()) {
            // Trump must be picked before any trick completes, or this throws. The winner scores a
            // point and leads the next trick.
            val winner = trick.getWinner(trump!!)!!
            incrementScore(winner)
            currentPlayer = winner
        } else {
            currentPlayer = currentPlayer.next()
        }
        return trick
    }

    /** Add to a hand. */
    fun addHand(player: Seat, cards: List<Card>): Set<Card> {
        // Requires a mutable map; the primary constructor builds one with mapValues.
        hands as MutableMap<Seat, Set<Card>>
        if (!hands.containsKey(player)) {
            hands[player] = TreeSet()
        }
        val hand = hands[player] as TreeSet<Card>
        hand.addAll(cards)
        return hand
    }

    /** Adds a card to a player's hand. */
    fun addCard(player: Seat, card: Card) {
        // Throws if the player has no hand yet; use addHand first.
        val hand = hands[player] as TreeSet<Card>
        hand.add(card)
    }

    fun removeCard(player: Seat, card: Card): Boolean {
        val hand = hands[player] as TreeSet<Card>
        return hand.remove(card)
    }

    /**
     * The game ends once every card in the deck has been played.
     */
    val isOver: Boolean
        get() = remainingCards.isEmpty()

    /** Increments a player's score by 1 point. */
    private fun incrementScore(player: Seat) {
        (scores as MutableMap<Seat, Int>).merge(player, 1, Int::plus)
    }

    override fun toString(): String {
        return ("Game { \n" +
                "  Player = " + currentPlayer + "\n" +
                "  Trump = " + trump + "\n" +
                "  Scores = " + scores + "\n" +
                "  Last = " + lastMove + "\n" +
                "  Trick = " + trick + "\n" +
                "  Hands = " + hands + "\n" +
                '}')
    }
}
