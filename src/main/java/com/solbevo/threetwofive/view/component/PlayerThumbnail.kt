/*
 * Shows a player thumbnail as a stack: a background image with a row of portrait and name layered
 * above it.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Stack
import ktx.scene2d.label
import ktx.scene2d.scene2d
import ktx.scene2d.table

class PlayerThumbnail(val playerId: String, val playerName: String,
                      assets: AssetManager): Stack() {

    init {
        val atlas: TextureAtlas = assets[R.Atlas.GAME.descriptor]
        val thumbTable = scene2d.table {
            // The portrait region is looked up by playerId, so the atlas needs a region with that
            // name; the cell is 75 by 100.
            add(Image(atlas.findRegion(playerId))).size(15f * 5, 20f * 5)
            add(scene2d.label(playerName, style = "default") {}).pad(10f)
        }
        val backTable = scene2d.table {
            add(Image(atlas.findRegion("player_thumb_back"))).size(35f * 5, 20f * 5)
        }
        this.setSize(35f * 5, 20f * 5)
        // backTable is added first so it sits under the thumbnail row, both within the 175 by 100
        // stack.
        addActor(backTable)
        addActor(thumbTable)
    }
}
