/*
 * Shows a "Select Trump" title over a two-by-two grid of suit buttons, with spades and hearts on
 * top and diamonds and clubs below. Each button plays a click sound and passes its suit to a
 * single callback. That callback is stored by setListener and can be set or replaced at any time.
 * Until a listener is set, clicks only play the sound.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Suit
import com.solbevo.threetwofive.view.SoundManager
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import ktx.scene2d.label
import ktx.scene2d.scene2d

class TrumpPicker(private val assets: AssetManager,
                  private val soundManager: SoundManager) : Table() {
    private var trumpListener: ((Suit) -> Unit)? = null

    init {
        val atlas: TextureAtlas = assets.get(R.Atlas.GAME.descriptor)

        val title: Label = scene2d.label("Select Trump", "title") {}
        val clubsButton = createButton(Suit.CLUBS, atlas)
        val diamondsButton = createButton(Suit.DIAMONDS, atlas)
        val heartsButton = createButton(Suit.HEARTS, atlas)
        val spadesButton = createButton(Suit.SPADES, atlas)

        // The title spans both button columns. The right and left alignments pull each pair of
        // 65x70 buttons toward the middle.
        add(title).colspan(2).pad(10f)
        row().pad(10f)
        add(spadesButton).width(65f).height(70f).align(Align.right)
        add(heartsButton).width(65f).height(70f).align(Align.left)
        row().pad(10f)
        add(diamondsButton).width(65f).height(70f).align(Align.right)
        add(clubsButton).width(65f).height(70f).align(Align.left)
    }

    /**
     * Builds a button from the atlas regions "<suit>_button_up" and "<suit>_button_down". The suit
     * is captured in the listener, so each button always reports its own suit.
     */
    private fun createButton(suit: Suit, atlas: TextureAtlas): ImageButton {
        val style = ImageButton.ImageButtonStyle()
        val lowerCaseName = suit.lowerCaseName
        style.up = TextureRegionDrawable(atlas.findRegion("${lowerCaseName}_button_up"))
        style.down = TextureRegionDrawable(atlas.findRegion("${lowerCaseName}_button_down"))
        return ImageButton(style).apply {
            addListener(object : ChangeListener() {
                override fun changed(event: ChangeEvent, actor: Actor) {
                    soundManager.play(R.Sounds.CLICK)
                    // The listener field is read when the click happens, not when the button is
                    // built, so a later setListener call also applies to buttons that already
                    // exist.
                    trumpListener?.invoke(suit)
                }
            })
        }
    }

    fun setListener(listener: ((Suit) -> Unit)) {
        trumpListener = listener
    }
}
