/*
 * Tests the model of a three-round easy game: dealing, the exchanges owed between rounds, the
 * exchange itself, trick scoring, the end of the game and its winner. Every test starts after
 * startNewGame and startNewRound. nextRoundAfter writes trick counts into the scorecard and then
 * starts the next round, standing in for playing the round out.
 */
package com.solbevo.threetwofive.model

import com.solbevo.threetwofive.viewmodel.CardExchange
import com.solbevo.threetwofive.viewmodel.GameConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelTest {
    private val model = Model(GameConfig(Difficulty.EASY, emptyList(), numberOfRounds = 3)).apply {
        startNewGame()
        startNewRound()
    }

    /** Ends the round in progress with these tricks won, then starts the next one. */
    private fun nextRoundAfter(south: Int, west: Int, east: Int) {
        model.scorecard.increment(Seat.SOUTH, south)
        model.scorecard.increment(Seat.WEST, west)
        model.scorecard.increment(Seat.EAST, east)
        model.startNewRound()
    }

    @Test
    fun dealingTwiceGivesEachSeatTenOfTheThirtyCards() {
        assertEquals(Seat.SOUTH, model.dealer)
        // South deals, and West, the next seat, plays first.
        assertEquals(Seat.WEST, model.nextPlayer)
        // Each deal gives five cards per seat. Two deals give ten each, thirty in all, which is
        // the whole deck.
        model.deal()
        assertEquals(5, model.getHand(Seat.EAST).size)
        model.deal()
        val hands = Seat.entries.map { model.getHand(it) }
        hands.forEach { assertEquals(10, it.size) }
        assertEquals(Deck.getCards(), hands.flatten().toSet())
    }

    @Test
    fun exchangesOwedGoFromTheSeatUnderItsTargetToTheSeatOverIt() {
        // Round one: SOUTH deals (2), WEST trumps (5), EAST (3).
        nextRoundAfter(south = 4, west = 3, east = 3)
        // South took 4 against a target of 2 (two over), and West took 3 against 5 (two under). So
        // West owes South two cards, one CardExchange per card.
        assertEquals(listOf(CardExchange(Seat.WEST, Seat.SOUTH), CardExchange(Seat.WEST, Seat.SOUTH)), model.exchanges.toList())
        assertTrue(model.exchanges.peek().isBotToHuman())
        // Round two: WEST deals (2), EAST trumps (5), SOUTH (3).
        nextRoundAfter(south = 1, west = 2, east = 7)
        // East took 7 against 5 and South took 1 against 3, so South gives East two cards; West
        // met its target of 2 and is not involved.
        assertEquals(listOf(CardExchange(Seat.SOUTH, Seat.EAST), CardExchange(Seat.SOUTH, Seat.EAST)), model.exchanges.toList())
        assertTrue(model.exchanges.peek().isHumanToBot())
        // Round three: EAST deals (2), SOUTH trumps (5), WEST (3).
        nextRoundAfter(south = 5, west = 2, east = 3)
        // West took 2 against 3 and East took 3 against 2, one each way, so a single exchange goes
        // from West to East; South met its target of 5.
        assertEquals(listOf(CardExchange(Seat.WEST, Seat.EAST)), model.exchanges.toList())
        assertTrue(model.exchanges.peek().isBotToBot())
    }

    @Test
    fun exchangeGivesARandomCardAndTakesBackTheLowestOfTheOtherHand() {
        model.deal()
        model.deal()
        model.pickTrump(Suit.HEARTS)
        // The lowest card is found before the exchange, because afterwards West also holds the
        // card South gives it.
        val lowestOfWest = Rules.getLowestInHand(model.getHand(Seat.WEST), Suit.HEARTS)
        val result = model.exchangeCards(CardExchange(Seat.SOUTH, Seat.WEST))
        assertEquals(lowestOfWest, result.returned)
        assertTrue(result.taken in model.getHand(Seat.WEST))
        assertTrue(result.returned in model.getHand(Seat.SOUTH))
        // One card moves each way, so both hands stay at ten.
        assertEquals(10, model.getHand(Seat.SOUTH).size)
        assertEquals(10, model.getHand(Seat.WEST).size)
    }

    @Test
    fun trickWinnerScoresAndLeadsTheNextTrick() {
        model.deal()
        model.deal()
        model.pickTrump(Suit.SPADES)
        // Three plays make one trick, each being the first legal move for whoever is next.
        repeat(3) { model.play(Rules.findLegalMoves(model.getHand(model.nextPlayer), model.currentTrick.lead).first()) }
        val winner = model.trickHistory.single().getWinner(Suit.SPADES)!!
        // The trick winner leads the next trick and has scored one trick.
        assertEquals(winner, model.nextPlayer)
        assertEquals(1, model.getScore(winner))
        assertFalse(model.isRoundOver())
    }

    @Test
    fun gameIsOverOnceTheLastRoundIsPlayed() {
        // Rounds one and two are filled in directly; the third is played card by card.
        nextRoundAfter(south = 3, west = 4, east = 3)
        nextRoundAfter(south = 3, west = 2, east = 5)
        assertFalse(model.isGameOver())
        model.deal()
        model.deal()
        model.pickTrump(Suit.CLUBS)
        while (!model.isRoundOver()) {
            model.play(Rules.findLegalMoves(model.getHand(model.nextPlayer), model.currentTrick.lead).first())
        }
        assertTrue(model.isGameOver())
        // Three rounds of ten tricks give 30 tricks across all seats.
        assertEquals(30, Seat.entries.sumOf { model.getTotalScore(it) })
    }

    @Test
    fun southWinsATieForTheHighestTotal() {
        // After round one South and East both have 4. Adding 2 to each makes a 6–6 tie, which goes
        // to South, and one more trick then puts East ahead.
        nextRoundAfter(south = 4, west = 2, east = 4)
        model.scorecard.increment(Seat.EAST, 2)
        model.scorecard.increment(Seat.SOUTH, 2)
        assertEquals(Seat.SOUTH, model.getGameWinner())
        model.scorecard.increment(Seat.EAST, 1)
        assertEquals(Seat.EAST, model.getGameWinner())
    }
}
