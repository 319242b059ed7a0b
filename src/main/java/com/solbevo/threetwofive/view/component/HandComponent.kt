/*
 * Keeps the card objects of the player's hand and draws them in array order, tinting any card
 * marked illegal. It syncs the hand with model sets, hands cards out for play and picks the card
 * under a touch. Card objects are obtained from the pool and returned to it in clear. The array
 * order is both the draw order and the reverse of the touch-picking order, so a card later in the
 * array is drawn on top and is hit first.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.CARD_HEIGHT
import com.solbevo.threetwofive.CARD_WIDTH
import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Rules
import com.solbevo.threetwofive.view.animation.AnimationManager
import com.solbevo.threetwofive.view.animation.Animations
import com.solbevo.threetwofive.view.`object`.CardObject
import com.solbevo.threetwofive.view.`object`.CardObjectPool
import com.solbevo.threetwofive.viewmodel.Coordinates
import com.solbevo.threetwofive.viewmodel.state.AnimationEvent
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Intersector
import com.badlogic.gdx.math.Polygon
import com.badlogic.gdx.utils.Array
import java.util.LinkedHashSet

class HandComponent(
    private val assets: AssetManager,
    private val cardPool: CardObjectPool,
    private val coordinates: Coordinates,
    private val animationManager: AnimationManager,
    private val animationFactory: Animations
) {

    // Card-sized hit area used for touch picking
    private val poly = Polygon().apply {
        // These are the card rectangle's corners in local space. The origin is at the centre, so
        // the rotation pivots about the card's middle.
        setVertices(floatArrayOf(
            0f, 0f, CARD_WIDTH, 0f, CARD_WIDTH, CARD_HEIGHT, 0f, CARD_HEIGHT
        ))
        setOrigin(CARD_WIDTH / 2, CARD_HEIGHT / 2)
    }
    /**
     * The array is kept ordered, because its order decides which card is drawn on top.
     */
    private val cards = Array<CardObject>(true, 16, CardObject::class.java)

    fun draw(batch: SpriteBatch) {
        for (cardObj in cards) {
            if (cardObj.legal) cardObj.draw(batch) else cardObj.draw(batch, TINT_COLOR)
        }
    }

    /**
     * Only cards not already shown are obtained from the pool and placed at the arc centre.
     * Existing objects stay, and cards missing from the new hand are not removed. For example,
     * with A and B shown and a hand of {B, C}, only C is added and A remains.
     */
    fun addHand(hand: Set<Card>) {
        val cardsToAdd = hand.toCollection(LinkedHashSet<Card>())
        for (cardObj in cards) {
            if (cardsToAdd.contains(cardObj.card)) {
                cardsToAdd.remove(cardObj.card)
            }
        }
        for (card in cardsToAdd) {
            val obj = cardPool.obtain(card).apply { setPos(coordinates.arcCenter) }
            cards.add(obj)
        }
        cards.sort()
    }

    /**
     * The removed object is not freed to the pool, so the caller takes ownership of it. The !!
     * throws if the card is not in the hand.
     */
    fun play(card: Card): CardObject {
        val cardObj = cards.find { it.card == card }!!
        cards.removeValue(cardObj, false)
        return cardObj
    }

    fun clear() {
        for (cardObj in cards) {
            cardPool.free(cardObj)
        }
        cards.clear()
    }

    fun add(cardObj: CardObject) {
        cards.add(cardObj)
    }

    fun remove(card: Card): CardObject? {
        return cards.find { it.card == card }?.also {
            cards.removeValue(it, true)
        }
    }

    fun sort() {
        cards.sort()
    }

    fun shuffle() {
        cards.shuffle()
    }

    fun playHandAnimation() {
        // The HAND tag in userData identifies this animation's event.
        animationManager.play(animationFactory.createHandAnimation(cards).apply {
            userData = AnimationEvent.HAND
        })
    }

    fun playHandAnimation(callback: () -> Unit) {
        animationManager.play(animationFactory.createHandAnimation(cards).apply {
            userData = AnimationEvent.HAND
        }, callback)
    }

    /**
     * Legality comes from Rules.findLegalMoves over the cards currently shown, with a null
     * leadCard passed straight through.
     */
    fun tintIllegalMoves(leadCard: Card?) {
        val hand = cards.map { it.card }.toSet()
        val legalCards = Rules.findLegalMoves(hand, leadCard)
        for (cardObj in cards) {
            cardObj.legal = legalCards.contains(cardObj.card)
        }
    }

    fun untintIllegalMoves() {
        for (cardObj in cards) { cardObj.legal = true }
    }

    /**
     * The screen coordinates are converted to floats without any projection, so they must already
     * be in the same space as the card positions.
     */
    fun getCardAt(screenX: Int, screenY: Int): Card? {
        return pickTouchedCard(screenX.toFloat(), screenY.toFloat())?.card
    }

    // Topmost card under the point, or null if none or it is not a legal move
    private fun pickTouchedCard(x: Float, y: Float): CardObject? {
        var touchedCard: CardObject? = null
        // The scan runs from the end, so the topmost drawn card wins when several overlap.
        for (i in cards.size - 1 downTo 0) {
            val cardObj = cards[i]
            // The card's x and y are treated as its centre: x=100 with w=80 puts the polygon's
            // corner at 60.
            poly.setPosition(cardObj.x - cardObj.w / 2, cardObj.y - cardObj.h / 2)
            poly.rotation = cardObj.rotation
            // transformedVertices applies the position and rotation, and 8 floats make the four
            // corners.
            if (Intersector.isPointInPolygon(poly.transformedVertices, 0, 8, x, y)) {
                touchedCard = cardObj
                break
            }
        }
        // An illegal topmost card returns null instead of falling through to a legal card beneath
        // it.
        return touchedCard?.run { if (legal) this else null }
    }

    companion object {
        private val TINT_COLOR = Color.LIGHT_GRAY
    }


}
