package com.solbevo.threetwofive.model

import java.util.Collections
import java.util.LinkedHashSet
import java.util.LinkedList

class Deck(private val cards: List<Card>) {
    fun deal(n: Int): List<Card> {
        // Dealing needs a mutable list; shuffled() supplies a LinkedList.
        cards as MutableList<Card>
        val dealt = cards.take(n)
        // If n exceeds the remaining cards, all that remain are dealt; a negative n throws.
        cards.removeAll(dealt)
        return dealt
    }

    companion object {
        private val cardsAsList: MutableList<Card> = mutableListOf()
        private val cardsAsMap: MutableMap<String, Card> = mutableMapOf()

        init {
            for (suit in Suit.values()) {
                for (rank in Rank.values()) {
                    // Add a card of every suit and rank
                    // except for 7s, which are special cards.
                    if (rank != Rank.SEVEN) {
                        cardsAsList.add(Card(suit, rank))
                    }
                }
            }
            // Only these two sevens are in the deck.
            cardsAsList.add(Card(Suit.HEARTS, Rank.SEVEN))
            cardsAsList.add(Card(Suit.SPADES, Rank.SEVEN))

            for (card: Card in cardsAsList) {
                cardsAsMap[card.id] = card
            }

        }

        /** Returns a new deck, shuffled. */
        fun shuffled(): Deck {
            // Each deck gets its own copy of the master list, so dealing never changes the master
            // list or other decks.
            val cards = LinkedList(cardsAsList)
            Collections.shuffle(cards)
            return Deck(cards)
        }

        fun getCard(id: String): Card {
            // Unknown ids throw rather than return null.
            return cardsAsMap[id] ?: throw IllegalArgumentException("Card '$id' not found")
        }

        /** Returns a set of all the cards in the deck. */
        fun getCards(): Set<Card> = LinkedHashSet(cardsAsList)
    }
}
