/*
 * Shows the current trump suit as an icon above a "Trump" label, and pulses the whole table when
 * the suit is set. One 55x60 Image per suit is built once from the game atlas and kept in a map.
 * Each setTrump call reuses the matching image rather than creating a new one. clearTrump empties
 * the table until the next suit is set.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Suit
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import ktx.actors.repeat
import ktx.actors.then
import ktx.scene2d.image
import ktx.scene2d.label
import ktx.scene2d.scene2d

class TrumpComponent(assets: AssetManager) : Table() {
    private val imageMap = mutableMapOf<Suit, Image>()
    private val trumpLabel: Label = scene2d.label("Trump") {}
    private var trumpImage: Image? = null

    init {
        // Each image comes from the atlas region named by the suit's lowerCaseName, so the atlas
        // must already be loaded in the AssetManager.
        val atlas = assets.get<TextureAtlas>(R.Atlas.GAME.descriptor)
        Suit.values().forEach {
            val region = atlas.findRegion(it.lowerCaseName)
            val image: Image = scene2d.image(region)
            image.setSize(55f, 60f)
            imageMap[it] = image
        }
    }

    fun setTrump(trump: Suit) {
        // Clearing first keeps repeated calls from stacking extra rows of image and label.
        clear()
        // Scene2d only applies a group's scale when transform is enabled, so the pulse below needs
        // this.
        setTransform(true)
        add(imageMap[trump]).size(55f, 60f)
        row()
        add(trumpLabel)
        // Each cycle grows to 1.3x1.2 in 0.2s and eases back in 0.5s, so five repeats last about
        // 3.5 seconds.
        addAction(scaleTo(1.3f, 1.2f, 0.2f).then(scaleTo(1f, 1f, 0.5f)).repeat(5))
    }

    fun clearTrump() {
        clear()
    }
}
