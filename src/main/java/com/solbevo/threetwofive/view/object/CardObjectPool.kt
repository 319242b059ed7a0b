/*
 * Pools CardObjects that share the game atlas. New objects start with no texture and are set up
 * through init only when obtained for a specific card.
 */
package com.solbevo.threetwofive.view.`object`

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Card
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Pool

/**
 * Starts with room for 30 objects and keeps at most 30 free ones for reuse.
 */
class CardObjectPool(assets: AssetManager) : Pool<CardObject>(30, 30) {

    private val atlas: TextureAtlas = assets.get(R.Atlas.GAME.descriptor)

    override fun newObject() = CardObject(atlas = atlas)

    fun obtain(card: Card): CardObject = obtain().apply { init(card.id) }

    /**
     * Returns one initialised object per card, in the order the cards are iterated.
     */
    fun obtain(cards: Iterable<Card>): List<CardObject> = cards.map { obtain(it) }
}
