/*
 * Three seats in the fixed order SOUTH, WEST, EAST, stepped cyclically by next and prev.
 */
package com.solbevo.threetwofive.model

enum class Seat {
    SOUTH, WEST, EAST;

    fun next(): Seat {
        return seats[(this.ordinal + 1) % seats.size]
    }

    fun prev(): Seat {
        // Adding the size keeps the index non-negative: SOUTH.prev() is (0 + 3 - 1) % 3, so EAST.
        return seats[(this.ordinal + seats.size - 1) % seats.size]
    }

    companion object {
        private val seats = entries.toTypedArray()
    }
}
