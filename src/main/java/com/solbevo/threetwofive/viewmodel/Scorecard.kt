/*
 * Keeps per-seat scores for the current round and each round's map in history for totals; newRound
 * must run before any other call, since current is lateinit.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.model.Seat

class Scorecard {
    val history = mutableListOf<Map<Seat, Int>>()
    private lateinit var current: MutableMap<Seat, Int>

    fun getScore(seat: Seat) = current[seat]!!

    /**
     * This includes the current round, since newRound adds it to history, and gives 0 when there
     * are no rounds.
     */
    fun getTotalScore(seat: Seat) = history
        .asSequence()
        .map { it[seat]!! }
        .sum()

    fun getCurrentScores() = current

    fun increment(seat: Seat, score: Int) {
        current.putIfAbsent(seat, 0)
        current.merge(seat, score) { oldScore, newScore -> oldScore + newScore }
    }

    fun newRound() {
        current = mutableMapOf()
        Seat.values().forEach {
            current[it] = 0
        }
        // The history holds the same map, so later increments are reflected there
        history.add(current)
    }

    fun newGame() = history.clear()
}
