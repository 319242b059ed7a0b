/*
 * Holds settings for a game; card passing defaults to on and rounds default to nine.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.model.Difficulty

data class GameConfig(
    val difficulty: Difficulty,
    val players: List<PlayerData>,
    val passCards: Boolean = true,
    val numberOfRounds: Int = 9,
)
