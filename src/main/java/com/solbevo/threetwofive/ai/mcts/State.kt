package com.solbevo.threetwofive.ai.mcts

import com.solbevo.threetwofive.model.Game

/**
 * Peek into the future and define all possible legal scenarios when it is the AI's turn to play.
 *
 * @return A set of all possible game-states, from the passed state.
 */
fun Game.getPossibleStates(): Set<Game> {
    // Each legal move is played on a separate copy of this game. Copies that compare equal
    // collapse into one set entry.
    val legal = this.legalMoves
    val newStates = mutableSetOf<Game>()
    legal.forEach {
        val newGame = Game(this)
        newGame.play(it)
        newStates.add(newGame)
    }
    return newStates
}

/**
 * Play random legal moves until the game is over or no legal move is left.
 */
fun Game.playout(): Game {
    // This mutates and returns the receiver. It can stop before isOver() when no legal move
    // remains.
    while (!this.isOver && this.legalMoves.isNotEmpty()) this.play(this.legalMoves.random())
    return this
}
