/*
 * Builds the human player's panel as a scene2d stack, layering the inherited trick label over a
 * background image from the game atlas. The init block reads the atlas straight from the
 * AssetManager, so the atlas must already be loaded when this is constructed.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Suit
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.ObjectMap
import ktx.scene2d.actor
import ktx.scene2d.image
import ktx.scene2d.scene2d
import ktx.scene2d.table

class HumanPlayerComponent(
    private val assets: AssetManager) : PlayerComponent() {

    private var trumpImage: Image? = null
    private val trumpImageCache = ObjectMap<Suit, Image>(4)

    init {
        val atlas: TextureAtlas = assets[R.Atlas.GAME.descriptor]

        val trickTable = scene2d.table {
            actor(trickLabel)
        }

        val backTable = scene2d.table {
            image(atlas.findRegion("me_back")) { cell ->
                setOrigin(Align.center)
                cell.size(49.0f * 5.0f, 9.0f * 5.0f)
            }
        }

        // The background goes below the trick label
        addActor(backTable)
        addActor(trickTable)
        // The stack is sized to the background cell, 49 × 5 = 245 by 9 × 5 = 45, so both layers
        // share one area.
        setSize(49.0f * 5.0f, 9.0f * 5.0f)
    }
}
