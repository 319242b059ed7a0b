package com.solbevo.threetwofive.ai.mcts

/**
 * Options for the AI player, allowing users to scale the difficulty of the gameplay.
 */
data class MctsOptions(
    val maxTimeMillis: Long = 250L,
    val maxIteration: Long = 1000L
)
