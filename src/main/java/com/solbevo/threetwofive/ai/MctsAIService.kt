package com.solbevo.threetwofive.ai

import com.solbevo.threetwofive.ai.mcts.Mcts
import com.solbevo.threetwofive.ai.mcts.MctsOptions
import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Game
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit

/**
 * An implementation of [AIService] which uses Monte Carlo Tree Search to peek ahead in potential trick plays and return
 * the highest alpha/highest win rate hand, i.e. ideal move.
 *
 * @param TrumpFinder - discerns the best suit to declare as trump when first dealt a hand.
 * @param MctsOptions - data object which allows for the adjusting of MCTS options to adjust the CPU strength.
 * @param Mcts - logic for navigating MCTS tree and reporting the card which will win the highest number of rounds
 */
class MctsAIService : AIService {

    /**
     * Default options cap each search at 250 ms or 1000 iterations, whichever is reached first.
     */
    private val options = MctsOptions()
    /**
     * One engine per service, so the timing stats in Mcts accumulate across every move this
     * service finds.
     */
    private val engine = Mcts()
    private val trumpFinder = TrumpFinder()

    override fun pickTrump(hand: Set<Card>) =
        trumpFinder.pickTrump(hand)

    override fun findMove(player: Seat, state: Game) =
        engine.findMove(player, state, options)
}
