/*
 * Stateless card rules: which cards may be played, which seat takes a trick, and which card counts
 * as a hand's lowest, preferring non-trump cards.
 */
package com.solbevo.threetwofive.model

import java.util.LinkedHashSet

object Rules {

    /**
     * A player must follow the lead suit when holding any card of it; with no lead or no such
     * card, the whole hand is returned unchanged.
     */
    fun findLegalMoves(hand: Set<Card>, lead: Card?): Set<Card> {
        var cards = hand
        if (lead != null) {
            val candidates = hand.filterTo(LinkedHashSet()) { it.suit == lead.suit }
            if (candidates.isNotEmpty()) {
                cards = candidates
            }
        }
        return cards
    }

    /**
     * Cards are walked in play order and each is compared with the current winner's suit: a card
     * of that suit takes over unless its rank is lower, and a trump takes over a non-trump winner.
     * Example with hearts led and spades trump: a higher heart takes over, then any spade does,
     * and a later heart no longer matches. An empty trick gives null.
     */
    fun findWinner(trick: Trick, trump: Suit): Seat? {
        var winnerCard = trick.lead
        var winnerSeat = trick.leader
        if (winnerCard != null) {
            for ((seat, card) in trick.cards) {
                val cardSuit = card.suit
                val leadSuit = winnerCard!!.suit
                if (cardSuit == leadSuit) {
                    if (card.rank < winnerCard!!.rank) {
                        continue
                    }
                    winnerCard = card
                    winnerSeat = seat
                } else if (cardSuit == trump) {
                    winnerCard = card
                    winnerSeat = seat
                }
            }
        }
        return winnerSeat
    }

    fun getLowestInHand(hand: Set<Card>, trump: Suit): Card? {
        if (hand.size == 1) {
            return hand.first()
        }

        fun getLowestBySuit(cards: Iterable<Card>, suit: Suit): Card? {
            var lowest: Card? = null
            for (card in cards) {
                if (card.suit == suit) {
                    if (lowest == null || card < lowest!!) {
                        lowest = card
                    }
                }
            }
            return lowest
        }

        // Start from the first non-trump card and keep any non-trump of lower rank. Only an
        // all-trump hand falls back to its lowest trump by Card ordering; an empty hand gives
        // null.
        var lowest: Card? = null
        for (card in hand) {
            if (card.suit != trump) {
                lowest = card
                break
            }
        }
        if (lowest == null) {
            lowest = getLowestBySuit(hand, trump)
        } else {
            for (card in hand) {
                if (card.suit != trump) {
                    if (card.rank < lowest!!.rank) {
                        lowest = card
                    }
                }
            }
        }
        return lowest
    }
}
