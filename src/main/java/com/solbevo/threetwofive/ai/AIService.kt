package com.solbevo.threetwofive.ai

import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Game
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit

/**
 * This is the contract an implementation of an AI player must follow, provided so that the AI can then be
 * wired into the system and used to play against the user.
 */
interface AIService {

    /**
     * Discern the trump suit which the AI player should choose, based on their current hand.
     *
     * @param hand The set of cards the AI player holds.
     * @return A suit which should be used as the trump suit for the AI's hand.
     */
    fun pickTrump(hand: Set<Card>): Suit

    /**
     * Find the AI player's optimal move for the round, given a specific game state,
     * so that it can prompt the game to play its card for the trick.
     *
     * @param player The seat which the AI player plays at during the current round.
     * @param state The [Game] in a specific state, which may be passed into the algorithm so that
     * the AI player can calculate its ideal play for the current trick.
     *
     * @return The [Card] which the AI player plays to the current trick.
     */
    fun findMove(player: Seat, state: Game): Card
}
