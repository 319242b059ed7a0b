/*
 * Builds the on-screen panel for a player seated at the table. A background image chosen by seat
 * sits underneath, and a column holding the name, a 75×100 avatar and the inherited trickLabel is
 * placed over it. Both images come from the GAME atlas, which must already be loaded in the
 * AssetManager.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.ObjectMap
import ktx.scene2d.actor
import ktx.scene2d.image
import ktx.scene2d.label
import ktx.scene2d.scene2d
import ktx.scene2d.table

class BotPlayerComponent(
    private val assets: AssetManager,
    private val playerSeat: Seat,
    private val playerName: String,
    private val playerAvatar: String
) : PlayerComponent() {

    private val trumpImageCache = ObjectMap<Suit, Image>(4)
    private var trumpImage: Image? = null

    init {
        val atlas = assets.get(R.Atlas.GAME.descriptor)
        val table = scene2d.table {
            label(playerName)
            row()
            image(atlas.findRegion(playerAvatar)) {
                setOrigin(Align.center)
                it.size(75f, 100f)
            }
            row()
            actor(trickLabel)

        }
        val canvas = scene2d.table {
            // Only WEST gets the west-facing back; every other seat falls through to the east one.
            val back = when (playerSeat) {
                Seat.WEST -> "player_back_west"
                else -> "player_back_east"
            }
            image(atlas.findRegion(back)) {
                setOrigin(Align.center)
                it.size(100f, 175f)
            }

        }
        // The canvas is added first, so it is drawn beneath the name and avatar table.
        addActor(canvas)
        addActor(table)
        // The panel size matches the 100×175 background cell.
        setSize(100f, 175f)

    }
}
