package com.solbevo.threetwofive.ai.mcts

import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Game
import com.solbevo.threetwofive.model.Seat
import java.util.LongSummaryStatistics

/**
 * The implementation of the Monte Carlo Tree Search algorithm, which can be considered a 'smart' brute force algorithm
 * or a reduced algorithm without peeking ahead that many potential plays. [Mcts] navigates through a probable series of
 * tricks, by peeking ahead from a game state, and chooses a card from this analysis which would result in the highest
 * victory.
 *
 * The [findMove] method of the [Mcts] class can be considered the driver. It initializes the root node as parent and
 * sets up the tree by expanding the first layer.
 *
 * Within a set iteration, the algorithm selects the most promising leaf of the tree
 * and performs a simulation, after which it is backpropagated, updating the nodes.
 *
 * MCTS is a smart algorithm - while it narrows the first layer choices down to those that 'promise' the most wins, it
 * will sometimes select a lower-value leaf to, as the name suggests, peek deeper into branches that underperform.
 *
 */
class Mcts {

    /**
     * Shared by all calls, so the stats cover every move found by this instance.
     */
    private val stats = LongSummaryStatistics()

    /**
     * Allows for performance statistics about the Mcts algorithm to be produced as each move is found.
     *
     * @return The aggregated stats about the time taken to find a move.
     */
    fun getStats() = stats

    /**
     * Identify the optimal card to play for this particular trick.
     *
     * @param player The [Seat] which the AI player claims.
     * @param state The game state at the point of turn initiation.
     * @param options The [MctsOptions] which allow Mcts to customize the CPU strength.
     * @return The optimally 'best' card to play.
     */
    fun findMove(player: Seat, state: Game, options: MctsOptions): Card {
        val start = System.currentTimeMillis()
        val result = findMoveInternal(player, state, options)
        // Records elapsed wall-clock milliseconds for each move, including moves where no search
        // ran.
        stats.accept(System.currentTimeMillis() - start)
        return result
    }

    private fun findMoveInternal(player: Seat, state: Game, options: MctsOptions): Card {
        // Throws unless player is the seat to act.
        val root = initialize(player, state)
        /**
         * Only search when there is more than one possible move.
         */
        if (root.children.size > 1) {
            // Both limits apply, and the loop stops at whichever comes first.
            val maxTime = System.currentTimeMillis() + options.maxTimeMillis
            var iteration = 0
            while (iteration < options.maxIteration && System.currentTimeMillis() < maxTime) {
                var promisingNode = selectPromisingNode(root)
                // An unvisited leaf is simulated as it stands. A visited leaf is expanded and its
                // first child is simulated. A leaf with no legal moves is simulated again.
                if (promisingNode.visit != 0) {
                    expand(promisingNode, promisingNode.state.getPossibleStates())
                    if (promisingNode.children.isNotEmpty()) {
                        promisingNode = promisingNode.children.first()
                    }
                }
                /**
                 * Simulate the game state to complete and return the set of
                 * Player => Scores.
                 */
                val delta = simulate(promisingNode)[player]!!
                // The same delta is added at every level. Each node's average is therefore
                // measured for player, whoever moves at that node.
                backPropagate(delta, promisingNode)

                iteration++
            }
        }

        // With a single legal move no search runs, and that lone child is returned. Having no
        // legal moves makes selectBestNode throw.
        val lastMove = selectBestNode(root).state.lastMove

        if (lastMove != null) {
            return lastMove.second
        }

        throw IllegalStateException("Can't find best move for state => \n $state")
    }

    private fun initialize(player: Seat, state: Game): Node {
        require(player == state.currentPlayer)

        /**
         * First apply knowledge to the game state of the AI's player.
         * Low hanging improvement: We could go so far as to pass a probability matrix of all possible outcomes over [n]
         * future tricks, storing the future initial state if possible.
         */
        val updatedState = applyKnowledge(player, state)
        val root = Node(null, mutableListOf(), updatedState)
        expand(root, root.state.getPossibleStates())

        return root
    }

    /**
     * Known information is applied to the tree, such as the player's own cards always being in their own hand at state
     * example, vs. what they believe is still left in the deck, as well as the cards they do not yet know about.
     */
    private fun applyKnowledge(player: Seat, state: Game): Game {
        val playerHand = state.hands[player]!!
        // Each opponent is given every unseen card, because their real hands are not known to
        // player.
        val others = state.remainingCards - playerHand

        val updatedHands = linkedMapOf<Seat, Set<Card>>(player to playerHand)
        Seat.values().forEach { if (it != player) updatedHands[it] = others }

        return Game(state.currentPlayer, state.trump, updatedHands, state.trick, state.scores, state.lastMove, state.remainingCards)
    }

    /**
     * Select a node to calculate and run a simulation from, working from the root down to a leaf.
     *
     * Calculate all leafs within one layer and return the first that is likely to score the highest.
     */
    private fun selectPromisingNode(parent: Node): Node {
        var child = parent
        while (child.children.isNotEmpty()) {
            var newChild = child.children.first()
            // Every child's UCT value uses the current node's visit count as its parent count.
            var maxScore = newChild.let { Uct.calculate(it.total, it.visit, child.visit) }
            child.children.drop(1).forEach {
                val currentScore = Uct.calculate(it.total, it.visit, child.visit)
                if (maxScore < currentScore) {
                    maxScore = currentScore
                    newChild = it
                }
            }
            child = newChild
        }
        return child
    }

    /**
     * The tree has been completed; calculate the branch which would result in the highest score.
     */
    private fun selectBestNode(parent: Node): Node {
        var newChild = parent.children.firstOrNull()!!

        // Float.MIN_VALUE is the smallest positive float, so an unvisited child still outranks a
        // child with a zero or negative average.
        fun calculate(total: Float, visit: Int) = if (visit == 0) Float.MIN_VALUE else total / visit
        var maxScore = calculate(newChild.total, newChild.visit)
        parent.children.drop(1).forEach {
            val currentScore = calculate(it.total, it.visit)
            if (maxScore < currentScore) {
                maxScore = currentScore
                newChild = it
            }
        }
        return newChild
    }

    /**
     * This function generates possible future plays of a round from a given leaf.
     */
    private fun expand(parent: Node, states: Set<Game>) {
        states.forEach {
            val newNode = Node(parent, mutableListOf(), it)
            parent.children.add(newNode)
        }
    }

    /**
     * Play the node's state out to the end with random moves and return the resulting scores.
     */
    private fun simulate(node: Node): Map<Seat, Int> {
        // The playout runs on a new Game built from the node's state, because playout mutates the
        // game it is called on.
        val game = Game(node.state).playout()

        return game.scores
    }

    /**
     * The shift of the results of a simulation up the chain of nodes.
     * Score is divided by 10 to return to it range.
     */
    private fun backPropagate(score: Int, rolloutNode: Node) {
        // Example: a final score of 5 adds 0.5 to each node's total.
        val delta: Float = score / 10f
        var node = rolloutNode
        node.visit++
        node.total += delta
        while (node.parent != null) {
            node = node.parent!!
            node.visit++
            node.total += delta
        }
    }
}
