package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.view.`object`.GameObject
import com.badlogic.gdx.graphics.g2d.SpriteBatch

class ExchangeComponent {
    var exchangeObject: GameObject? = null

    /**
     * Draws nothing while no exchange object is set.
     */
    fun draw(batch: SpriteBatch) {
        exchangeObject?.draw(batch)
    }
}
