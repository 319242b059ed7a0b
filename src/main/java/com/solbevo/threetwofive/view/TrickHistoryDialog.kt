/*
 * Shows a dialog that pages through the tricks already played in the hand, one at a time, with a
 * "k of n" label, arrow buttons on either side and an OK button below. The constructor rejects an
 * empty history and opens on the most recent trick. Every click goes through result(). An arrow
 * click moves the index, updates which arrows are visible, redraws the trick and keeps the dialog
 * open. OK fires EVENT_OK to the caller. The index always stays within the history because an
 * arrow is hidden whenever it would step past either end.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Suit
import com.solbevo.threetwofive.model.Trick
import com.solbevo.threetwofive.view.component.TrickComponent
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import ktx.scene2d.label
import ktx.scene2d.scene2d
import ktx.scene2d.textButton

/**
 * Holds the played tricks oldest first, with the newest at the last index, and lets the player
 * step through them.
 */
class TrickHistoryDialog(
    dialogManager: DialogManager,
    private val soundManager: SoundManager,
    assets: AssetManager,
    trump: Suit,
    private val trickHistory: List<Trick>
) : AbstractDialog(dialogManager) {

    companion object {
        const val EVENT_PREV = 1
        const val EVENT_NEXT = 2
        const val EVENT_OK  = 3
    }

    /**
     * Must be declared before prevButton and nextButton, because property initializers run in
     * order and createNavButton reads the atlas.
     */
    private val atlas = assets[R.Atlas.GAME.descriptor]

    init {
        // Runs before anything reads trickHistory[index], so an empty list fails here with a clear
        // message instead of an out-of-bounds error later.
        if (trickHistory.isEmpty()) {
            throw IllegalArgumentException("History is empty")
        }
    }

    private val prevButton = createNavButton(Align.left, EVENT_PREV)
    private val nextButton = createNavButton(Align.right, EVENT_NEXT)
    private val indexLabel = scene2d.label("", "default")

    private val historySize: Int
    private var index: Int
    private val trickComponent: TrickComponent

    init {
        historySize = trickHistory.size
        // Starts on the newest trick. With 4 tricks the index is 3 and the label reads "4 of 4",
        // so only the left arrow is shown.
        index = historySize - 1
        trickComponent = TrickComponent(assets, trump)
        trickComponent.setTrick(trickHistory[index])

        updateButtonStatus()
        updateIndexLabel()

        contentTable.add(scene2d.label("Previous Tricks", "title"))
            .colspan(3)
            .padBottom(50f)
        contentTable.row()
        contentTable.add(indexLabel)
            .colspan(3)
            .padBottom(30f)
        contentTable.row()

        buttonTable.add(prevButton)
            .size(50f, 70f)
            .pad(20f)
        buttonTable.add(trickComponent)
        buttonTable.add(nextButton)
            .size(50f, 70f)
            .pad(20f)

        buttonTable.row().padBottom(30f)
        val okButton = scene2d.textButton("OK")
        setObject(okButton, EVENT_OK)
        buttonTable.add(okButton)
                .colspan(3)
                .pad(50f)
    }

    private fun updateCurrentTrick() {
        updateIndexLabel()
        val trick = trickHistory[index]
        trickComponent.setTrick(trick)
    }

    private fun updateIndexLabel() {
        indexLabel.setText("${index + 1} of $historySize")
    }

    private fun updateButtonStatus() {
        // With a single trick both arrows are hidden, so the index can never leave 0.
        prevButton.isVisible = index != 0
        nextButton.isVisible = index != historySize - 1
    }

    private fun createNavButton(justify: Int, event: Int): ImageButton {
        val style = ImageButton.ImageButtonStyle()
        // The regions are wrapped in new TextureRegion copies so that flipping them does not
        // mirror the shared atlas region that other users draw.
        val naviUp = TextureRegion(atlas.findRegion("navi_button_up"))
        val naviDown = TextureRegion(atlas.findRegion("navi_button_down"))

        // Tests the Align.right bit. The right arrow gets the same art mirrored horizontally, and
        // the left arrow keeps the atlas orientation.
        if (justify and Align.right != 0) {
            naviUp.flip(true, false)
            naviDown.flip(true, false)
        }

        style.up = TextureRegionDrawable(naviUp)
        style.down = TextureRegionDrawable(naviDown)

        val button = ImageButton(style)
        setObject(button, event)
        return button
    }

    /**
     * Receives the value registered with setObject for whichever button was pressed. Any value
     * other than the two arrow events, EVENT_OK included, is treated as OK.
     */
    override fun result(event: Any) {
        soundManager.play(R.Sounds.CLICK)

        when (event) {
            EVENT_PREV -> {
                index--
                updateButtonStatus()
                updateCurrentTrick()
                // Calling cancel() keeps the navigation click from ending the dialog the way OK
                // does.
                cancel()
            }
            EVENT_NEXT -> {
                index++
                updateButtonStatus()
                updateCurrentTrick()
                cancel()
            }
            else -> fireEvent(EVENT_OK)
        }
    }
}
