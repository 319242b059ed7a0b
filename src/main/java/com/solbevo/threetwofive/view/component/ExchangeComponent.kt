/*
 * Holds at most one optional GameObject and draws it each frame while set. Passing null stops the
 * drawing.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.view.`object`.GameObject
import com.badlogic.gdx.graphics.g2d.SpriteBatch

class ExchangeComponent {
    private var exchangeObject: GameObject? = null

    fun setExchangeObject(exchangeObject: GameObject?) {
        this.exchangeObject = exchangeObject
    }

    fun draw(batch: SpriteBatch) {
        exchangeObject?.draw(batch)
    }
}
