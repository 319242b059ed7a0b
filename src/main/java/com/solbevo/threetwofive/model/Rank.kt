package com.solbevo.threetwofive.model

/**
 * Declaration order is rank order, lowest first; id is the rank's part of Card.id.
 */
enum class Rank(val id: String) {
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    TEN("10"),
    JACK("j"),
    QUEEN("q"),
    KING("k"),
    ACE("a");
}
