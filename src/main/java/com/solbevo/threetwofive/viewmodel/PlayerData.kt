/*
 * An immutable bundle of a player's name, avatar key, type and seat.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.model.PlayerType
import com.solbevo.threetwofive.model.Seat

data class PlayerData(
    val name: String,
    val avatar: String,
    val type: PlayerType,
    val seat: Seat,
)
