/*
 * Records a card pass between two seats and classifies it by whether SOUTH sends or receives.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.model.Seat

// state objects
data class CardExchange(val from: Seat, val to: Seat){
    fun isBotToBot() = from != Seat.SOUTH && to != Seat.SOUTH
    fun isHumanToBot() = from == Seat.SOUTH
    fun isBotToHuman() = to == Seat.SOUTH
}
