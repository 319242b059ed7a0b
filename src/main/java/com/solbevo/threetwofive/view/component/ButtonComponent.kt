/*
 * Provides a vertical table with a pause button above a show button, each 70×70 and drawn from
 * GAME atlas regions. Callers attach callbacks after construction. Each click plays the click
 * sound and then passes the button to the callback. The enable methods switch the buttons'
 * disabled state, either together or one at a time.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.view.SoundManager
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class ButtonComponent(
    assets: AssetManager,
    private val soundManager: SoundManager

) : Table() {

    private val pauseButton: ImageButton
    private val showButton: ImageButton

    init {

        // The atlas must already be loaded by the AssetManager, or get fails here.
        val atlas = assets.get(R.Atlas.GAME.descriptor)
        pauseButton = createButton("pause", atlas)
        showButton = createButton("show", atlas)
        add(pauseButton).size(70f, 70f)
        row()
        add(showButton).size(70f, 70f)
        setOrigin(Align.center)
    }

    /**
     * Each call adds another listener rather than replacing the previous one, so calling it twice
     * runs both callbacks on one click.
     */
    fun setPauseListener(listener: (Actor) -> Unit) {
        pauseButton.addListener(object : ChangeListener() {
            override fun changed(event: ChangeEvent, actor: Actor) {
                soundManager.play(R.Sounds.CLICK)
                listener(pauseButton)
            }
        })
    }
    fun setShowListener(listener: (Actor) -> Unit) {
        showButton.addListener(object : ChangeListener() {
            override fun changed(event: ChangeEvent, actor: Actor) {
                soundManager.play(R.Sounds.CLICK)
                listener(showButton)
            }
        })
    }

    /**
     * Derives the three state images from the prefix, so "pause" looks up pause_up, pause_down and
     * pause_disabled.
     */
    private fun createButton(name: String, atlas: TextureAtlas): ImageButton {
        val style = ImageButton.ImageButtonStyle().apply {
            up = atlas.findRegion("${name}_up").run { TextureRegionDrawable(this) }
            down = atlas.findRegion("${name}_down").run { TextureRegionDrawable(this) }
            disabled = atlas.findRegion("${name}_disabled").run { TextureRegionDrawable(this) }
        }
        return ImageButton(style).apply { setSize(70f, 70f) }
    }

    /**
     * A disabled scene2d button ignores clicks, so its change listener, its sound and its callback
     * do not run until it is enabled again.
     */
    fun setEnabled(enabled: Boolean) {
        pauseButton.isDisabled = !enabled
        showButton.isDisabled = !enabled
    }
    fun setPauseEnabled(enabled: Boolean) {
        pauseButton.isDisabled = !enabled
    }
    fun setShowEnabled(enabled: Boolean) {
        showButton.isDisabled = !enabled
    }
}
