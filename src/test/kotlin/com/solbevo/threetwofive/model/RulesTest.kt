/*
 * Tests Rules and Trick on small fixed hands, plus the contents of the deck. The top-level card
 * helper is also imported by BotAITest.
 */
package com.solbevo.threetwofive.model

import com.solbevo.threetwofive.model.Rank.*
import com.solbevo.threetwofive.model.Suit.*
import org.junit.Assert.assertEquals
import org.junit.Test

fun card(suit: Suit, rank: Rank) = Card(suit, rank)

class RulesTest {
    private val hand = setOf(card(HEARTS, TEN), card(HEARTS, ACE), card(CLUBS, EIGHT), card(SPADES, NINE))

    @Test
    fun legalMovesFollowTheLeadSuitWhenTheHandCan() {
        // A hearts lead limits the hand to its two hearts. A diamonds lead, which it cannot
        // follow, or no lead at all leaves every card playable.
        assertEquals(setOf(card(HEARTS, TEN), card(HEARTS, ACE)), Rules.findLegalMoves(hand, card(HEARTS, KING)))
        assertEquals(hand, Rules.findLegalMoves(hand, card(DIAMONDS, KING)))
        assertEquals(hand, Rules.findLegalMoves(hand, null))
    }

    @Test
    fun trickGoesToTheHighestTrumpElseTheHighestOfTheLeadSuit() {
        fun trick(vararg plays: Pair<Seat, Card>) = Trick().apply { plays.forEach { play(it.first, it.second) } }
        val noTrump = trick(Seat.WEST to card(HEARTS, TEN), Seat.EAST to card(HEARTS, ACE), Seat.SOUTH to card(CLUBS, ACE))
        // No spade is played, so the highest heart wins, and South's club ace, being off-suit,
        // counts for nothing.
        assertEquals(Seat.EAST, noTrump.getWinner(SPADES))
        val trumped = trick(Seat.WEST to card(HEARTS, ACE), Seat.EAST to card(SPADES, SEVEN), Seat.SOUTH to card(HEARTS, KING))
        // Even the spade seven beats the heart ace once spades are trump.
        assertEquals(Seat.EAST, trumped.getWinner(SPADES))
        val overTrumped = trick(Seat.WEST to card(HEARTS, ACE), Seat.EAST to card(SPADES, KING), Seat.SOUTH to card(SPADES, SEVEN))
        // The higher trump wins, and three plays make the trick over.
        assertEquals(Seat.EAST, overTrumped.getWinner(SPADES))
        assertEquals(true, overTrumped.isOver())
    }

    @Test
    fun lowestCardToGiveBackIsTheLowestNonTrumpElseTheLowestTrump() {
        // With spades as trump, the club eight is the lowest non-trump card. With clubs as trump,
        // the spade nine ranks below the heart ten.
        assertEquals(card(CLUBS, EIGHT), Rules.getLowestInHand(hand, SPADES))
        assertEquals(card(SPADES, NINE), Rules.getLowestInHand(hand, CLUBS))
        val allTrumps = setOf(card(HEARTS, ACE), card(HEARTS, SEVEN), card(HEARTS, JACK))
        // A hand of only trumps gives back its lowest trump, and a single card gives back that
        // card.
        assertEquals(card(HEARTS, SEVEN), Rules.getLowestInHand(allTrumps, HEARTS))
        assertEquals(card(HEARTS, ACE), Rules.getLowestInHand(setOf(card(HEARTS, ACE)), HEARTS))
    }

    @Test
    fun deckHoldsThirtyCardsWithOnlyTheHeartsAndSpadesSevens() {
        val cards = Deck.getCards()
        assertEquals(30, cards.size)
        // Eight ranks in four suits make 32 cards; dropping the clubs and diamonds sevens leaves
        // 30.
        assertEquals(setOf(card(HEARTS, SEVEN), card(SPADES, SEVEN)), cards.filter { it.rank == SEVEN }.toSet())
        assertEquals(card(HEARTS, TEN), Deck.getCard("h10"))
        // Asking for 40 cards from a 30-card deck returns the 30 it has.
        assertEquals(30, Deck.shuffled().deal(40).size)
    }
}
