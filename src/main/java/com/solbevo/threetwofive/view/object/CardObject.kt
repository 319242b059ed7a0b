/*
 * Draws a playing card as a GameObject with a fixed 115x160 size. It resolves its Card model from
 * the same id used to find its atlas region. Equality, hashing, ordering and toString all go by
 * that Card alone. As a result, two different objects showing the same card are equal and sort
 * together. init must run before any of these, since card is lateinit.
 */
package com.solbevo.threetwofive.view.`object`

import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Deck
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Vector2

internal const val CARD_WIDTH: Float = 115f
internal const val CARD_HEIGHT: Float = 160f
internal val ARC_CENTER = Vector2(225f, -80f)
private const val ACE = 'a'
private const val TRUMP_POSTFIX = "_trump"

class CardObject(val id: String? = null, private val atlas: TextureAtlas) : GameObject(null), Comparable<CardObject> {
    lateinit var card: Card
    var legal: Boolean = true

    fun init(cardId: String) {
        // The atlas region name and the Deck lookup key are the same cardId.
        val region = atlas.findRegion(cardId)
        super.init(region)
        card = Deck.getCard(cardId)
        x = ARC_CENTER.x
        y = ARC_CENTER.y
        // This replaces the size that super.init took from the region, so every card draws at
        // 115x160. The origin is then re-centred on that size for rotation and scale.
        w = CARD_WIDTH
        h = CARD_HEIGHT
        origin.set(w / 2, h / 2)
    }

    override fun reset() {
        super.reset()
        // A freed card returns to the arc centre and is marked legal again, ready for the next
        // hand.
        x = ARC_CENTER.x
        y = ARC_CENTER.y
        legal = true
    }

    override fun toString(): String {
        return card.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CardObject
        if (card != other.card) return false
        return true
    }

    override fun hashCode(): Int {
        return card.hashCode()
    }

    override fun compareTo(other: CardObject): Int {
        return card.compareTo(other.card)
    }
}
