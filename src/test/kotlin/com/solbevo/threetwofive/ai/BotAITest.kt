/*
 * Tests two bot parts. TrumpFinder must pick the trump suit from a five-card hand, with rank
 * weights settling ties. The Mcts search must return a move the game allows, both through
 * MctsAIService and when called directly on a one-card position.
 */
package com.solbevo.threetwofive.ai

import com.solbevo.threetwofive.ai.mcts.Mcts
import com.solbevo.threetwofive.ai.mcts.MctsOptions
import com.solbevo.threetwofive.model.Deck
import com.solbevo.threetwofive.model.Game
import com.solbevo.threetwofive.model.Rank.*
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit.*
import com.solbevo.threetwofive.model.Trick
import com.solbevo.threetwofive.model.card
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BotAITest {
    @Test
    fun trumpIsTheLongestSuitAndRankWeightsBreakATie() {
        val finder = TrumpFinder()
        val longClubs = setOf(card(CLUBS, EIGHT), card(CLUBS, NINE), card(CLUBS, TEN), card(HEARTS, ACE), card(SPADES, ACE))
        assertEquals(CLUBS, finder.pickTrump(longClubs))
        val tie = setOf(card(HEARTS, ACE), card(HEARTS, SEVEN), card(DIAMONDS, KING), card(DIAMONDS, QUEEN), card(CLUBS, EIGHT))
        // Hearts and diamonds both have two cards. The test expects diamonds (king, queen) to beat
        // hearts (ace, seven), so by the finder's rank weights king and queen together outweigh
        // ace and seven.
        assertEquals(DIAMONDS, finder.pickTrump(tie))
        val tieBesideALoneAce = setOf(card(HEARTS, SEVEN), card(HEARTS, EIGHT), card(SPADES, NINE), card(SPADES, TEN), card(CLUBS, ACE))
        // Hearts and spades tie at two cards each. The lone club ace must not pull the choice to
        // clubs, and spades nine-ten must outweigh hearts seven-eight.
        assertEquals(SPADES, finder.pickTrump(tieBesideALoneAce))
    }

    @Test
    fun mctsFindsALegalMoveForTheSeatToPlay() {
        val deck = Deck.shuffled()
        val hands = Seat.entries.associateWith { deck.deal(10).toSet() }
        // West has led one card, so the move East finds must answer that lead.
        val trick = Trick().apply { play(Seat.WEST, hands[Seat.WEST]!!.first()) }
        // West's hand is rebuilt without the led card, and the last argument is the full deck
        // minus that card, so the lead is not also counted as still in play.
        val state = Game(Seat.EAST, SPADES, hands - Seat.WEST + (Seat.WEST to hands[Seat.WEST]!!.drop(1).toSet()),
            trick, emptyMap(), Seat.WEST to trick.lead!!, Deck.getCards() - trick.lead!!)

        val move = MctsAIService().findMove(Seat.EAST, state)

        assertTrue(move in state.legalMoves)
        // East holds only the chosen card and it is the only card left, so a direct Mcts call with
        // default MctsOptions has one option and must return that same card.
        assertEquals(move, Mcts().findMove(Seat.EAST, Game(Seat.EAST, SPADES, mapOf(Seat.EAST to setOf(move)),
            trick, emptyMap(), null, setOf(move)), MctsOptions()))
    }
}
