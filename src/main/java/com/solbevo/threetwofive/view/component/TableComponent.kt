/*
 * Holds the cards played to the table, at most one per seat, and draws them each frame. play
 * stores a card and starts its play tween. clear runs a clear-table tween over all stored cards
 * for the winning seat. It empties the map and fires TABLE_CLEARED only in the tween callback, so
 * the cards stay drawn until the animation ends.
 */
package com.solbevo.threetwofive.view.component

import aurelienribon.tweenengine.TweenCallback
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.view.animation.AnimationManager
import com.solbevo.threetwofive.view.animation.Animations
import com.solbevo.threetwofive.view.`object`.CardObject
import com.solbevo.threetwofive.view.`object`.CardObjectPool
import com.solbevo.threetwofive.viewmodel.Coordinates
import com.solbevo.threetwofive.viewmodel.GameController
import com.solbevo.threetwofive.viewmodel.state.AnimationEvent
import com.solbevo.threetwofive.viewmodel.state.Event
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.utils.ObjectMap
import ktx.log.Logger

class TableComponent(
    private val assets: AssetManager,
    private val cardPool: CardObjectPool,
    private val controller: GameController,
    private val coordinates: Coordinates,
    private val animationManager: AnimationManager,
    private val animations: Animations) {

    private val logger = Logger(TableComponent::class.java.name)

    /**
     * Keyed by seat, so a second card played for the same seat before a clear replaces the first
     * one.
     */
    private val cards = ObjectMap<Seat, CardObject>(3)

    fun draw(batch: SpriteBatch) {
        cards.values().forEach { it.draw(batch) }
    }

    fun play(card: CardObject, seat: Seat) {
        cards.put(seat, card)
        val tween = animations.createPlayAnimation(seat, card)
        animationManager.play(tween)
    }

    fun clear(winner: Seat) {
        if (Gdx.app.logLevel >= Application.LOG_DEBUG) {
            Gdx.app.debug(logger.debugTag, logger.buildMessage("Clearing table"))
        }

        // The snapshot array is passed to the animation. The map itself is emptied later, in the
        // callback.
        val tween = animations.createClearTableAnimation(winner, cards.values().toArray())
        animationManager.play(tween, TweenCallback{ _, _ ->
            cards.clear()

            // The controller is told only after the cards leave the table, so whatever it does
            // next waits on the animation.
            controller.fireEvent(Event.ANIMATION, AnimationEvent.TABLE_CLEARED)
        })
    }
}
