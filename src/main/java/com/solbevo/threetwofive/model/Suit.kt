/*
 * Four suits, each with a one-letter id and a lowercase name.
 */
package com.solbevo.threetwofive.model

enum class Suit(val id: String, val lowerCaseName: String) {
    CLUBS("c", "clubs"),
    DIAMONDS("d", "diamonds"),
    HEARTS("h", "hearts"),
    SPADES("s", "spades");
}
