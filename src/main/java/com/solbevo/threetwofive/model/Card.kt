/*
 * Playing card identified by suit and rank; sorts by suit, then rank.
 */
package com.solbevo.threetwofive.model

/**
 * Because id is a data class parameter, it also takes part in equals and hashCode.
 */
data class Card(
    val suit: Suit,
    val rank: Rank,
    val id: String = suit.id + rank.id
) : Comparable<Card> {

    override fun compareTo(other: Card): Int {
        return if (suit == other.suit) {
            rank.compareTo(other.rank)
        } else {
            suit.compareTo(other.suit)
        }
    }

    override fun toString(): String {
        return id.uppercase()
    }
}
