package com.solbevo.threetwofive.ai.mcts

import kotlin.math.ln
import kotlin.math.sqrt

/**
 * sqrt(2) is about 1.414, the usual UCB1 weight on exploration.
 */
val EXPLORATION_CONSTANT = sqrt(2f)

/**
 * Example: total 3, visits 2, parent visits 10 gives 1.5 + 1.414 × sqrt(2.303 / 2), about 3.02.
 * Unvisited nodes get MAX_VALUE, so they are tried first.
 */
object Uct {

    /**
     * @return [Float.MAX_VALUE] if the node hasn't been visited yet,
     * otherwise calculate score according to UCT.
     */
    fun calculate(score: Float, visit: Int, parentVisit: Int): Float =
        if (visit == 0) Float.MAX_VALUE else score / visit + EXPLORATION_CONSTANT * sqrt(ln(parentVisit.toFloat()) / visit)
}
