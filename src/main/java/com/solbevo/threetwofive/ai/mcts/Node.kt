package com.solbevo.threetwofive.ai.mcts

import com.solbevo.threetwofive.model.Game

/**
 * A node represents one game state in the MCTS tree.
 *
 * Each node keeps a reference to its [parent] node and its [children], along with the accumulated
 * [total] score and number of visits from simulations.
 */
class Node(
    val parent: Node?,
    val children: MutableList<Node>,
    val state: Game,
    var total: Float = 0F,
    var visit: Int = 0
) {
    /**
     * An average of -1 marks a node with no visits, which avoids dividing by zero.
     */
    override fun toString() = "Avg = ${if (visit != 0) (total / visit) else -1}\n" +
        "Visit = $visit\n" +
        "State = $state\n"
}
