/*
 * Records one trick's cards by seat in play order, with the first player as leader. The trick is
 * complete at three cards, and judging its winner is left to Rules with the given trump.
 */
package com.solbevo.threetwofive.model

class Trick {

    val cards: MutableMap<Seat, Card>
    var leader: Seat? = null
        private set
    val lead: Card?
        get() = leader?.let { cards[it] }

    constructor() {
        cards = mutableMapOf()
    }

    /**
     * The card map is copied, so the copy can be played on independently.
     */
    constructor(otherTrick: Trick) {
        leader = otherTrick.leader
        cards = otherTrick.cards.toMutableMap()
    }

    fun play(player: Seat, card: Card) {
        if (leader == null) {
            leader = player
        }
        // A seat may play only once per trick; a second play throws.
        if (isPlayed(player)) {
            throw IllegalStateException("$player already played ${cards[player]}")
        }
        cards[player] = card
    }

    fun isPlayed(player: Seat): Boolean = player in cards

    fun isOver(): Boolean = cards.size == 3

    fun isNew(): Boolean = cards.isEmpty()

    fun getWinner(trump: Suit): Seat? {
        return Rules.findWinner(this, trump)
    }

    override fun toString(): String = "Trick { Leader = $leader, Cards = $cards } "
}
