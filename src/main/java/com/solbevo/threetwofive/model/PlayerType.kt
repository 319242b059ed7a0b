/*
 * Two kinds of player, HUMAN and BOT.
 */
package com.solbevo.threetwofive.model

enum class PlayerType {
    HUMAN, BOT
}
