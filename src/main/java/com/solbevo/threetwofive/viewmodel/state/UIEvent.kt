/*
 * Six event constants, covering trump choice, rounds, games, card moves.
 */
package com.solbevo.threetwofive.viewmodel.state

enum class UIEvent {
    TRUMP_SELECTED,
    NEXT_ROUND,
    NEW_GAME,
    CARD_TAKEN,
    CARD_EXCHANGED,
    DEALT
}
