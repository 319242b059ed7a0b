package com.solbevo.threetwofive.ai

import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Rank
import com.solbevo.threetwofive.model.Suit

/**
 * Helper class which discerns the best suit to declare as trump in a given hand.
 */
class TrumpFinder {

    /**
     * Weights used only to break ties in suit length. Example: ACE and SEVEN of one suit score 81,
     * while KING and QUEEN of another score 120.
     */
    private val rankValueMap =
        mapOf(
            Rank.ACE to 71,
            Rank.KING to 64,
            Rank.QUEEN to 56,
            Rank.JACK to 48,
            Rank.TEN to 39,
            Rank.NINE to 30,
            Rank.EIGHT to 20,
            Rank.SEVEN to 10
        )

    /**
     * From a hand of the dealt cards, discern the most viable trump suit.
     *
     * @param hand The hand of dealt cards.
     * @return The best [Suit] to declare as trump.
     */
    fun pickTrump(hand: Set<Card>): Suit {
        // Suits with more cards come first. An empty hand leaves this list empty, and the index
        // below then throws.
        val suitCount = hand.groupingBy { it.suit }.eachCount().toList().sortedByDescending { (_, count) -> count }

        // A longer suit wins outright. When the two longest suits have equal length, the rank
        // weights of the longest suits decide.
        return if (suitCount.size == 1 || suitCount[0].second > suitCount[1].second) {
            suitCount[0].first
        } else {
            getHighScoringSuit(hand.filter { card -> hand.count { it.suit == card.suit } == suitCount[0].second }.toSet())
        }
    }

    /**
     * Identify the suit whose cards have the highest combined rank value in the hand.
     */
    private fun getHighScoringSuit(hand: Set<Card>): Suit {
        val suitValueCount = mutableMapOf<Suit, Int>()
        hand.forEach {
            // Throws if a card's rank has no entry in rankValueMap.
            suitValueCount[it.suit] = suitValueCount.getOrDefault(it.suit, 0) + rankValueMap[it.rank]!!
        }

        // The sort is stable, so suits with equal totals keep the hand's iteration order.
        return suitValueCount.toList().sortedByDescending { (_, count) -> count }[0].first
    }
}
