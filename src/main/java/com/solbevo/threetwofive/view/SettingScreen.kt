/*
 * Builds the settings menu on each show as one full-stage table holding a background picker
 * spinner, a sound toggle and a button that opens AdsConsentScreen. Building the table fills the
 * three fields as side effects, and setListeners and setDefaultsSelection rely on them, so show
 * must build the table before wiring anything. Each choice is written to preferences and saved at
 * once, and the spinner's selection is turned back into a preference key through backgroundsMap.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.common.ui.DataSpinnerWidget
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import ktx.scene2d.Scene2DSkin
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.table
import ktx.scene2d.textButton

class SettingScreen(game: ThreeTwoFive) : Screen(game) {

    /**
     * Assigned by initBackgroundSpinner while the table is built; the spinner's items are the same
     * Image instances stored as values in backgroundsMap.
     */
    private lateinit var backgroundSpinner: DataSpinnerWidget<Image>
    /**
     * Maps preference background keys to their thumbnails and is read both ways: key to thumbnail
     * on load, thumbnail to key on change.
     */
    private lateinit var backgroundsMap: Map<String, Image>
    private lateinit var soundButton: ImageButton

    override fun show() {
        super.show()
        // Clearing first stops repeated shows, such as coming back from AdsConsentScreen, from
        // stacking a second copy of the layout.
        stage.clear()

        val atlas = assets.get(R.Atlas.UI.descriptor)

        stage.actors {
            table {
                setFillParent(true)
                // Must run before add(backgroundSpinner) below, which reads the lateinit field.
                initBackgroundSpinner(atlas)

                label("SETTINGS", skin = Scene2DSkin.defaultSkin, style = "title")
                row().padTop(50f)
                label("Background", skin = Scene2DSkin.defaultSkin)
                row().padTop(10f)
                add(backgroundSpinner)

                row().padTop(50f)
                label("Sound", skin = Scene2DSkin.defaultSkin)
                row().padTop(10f)
                add(createSoundButton(atlas)).size(70f, 70f).pad(5f)
                row().padTop(50f)
                label("Privacy\n(Please restart the app to apply new changes)", skin = Scene2DSkin.defaultSkin) {
                    setAlignment(Align.center)
                }
                row().padTop(10f)
                textButton("Ads Settings", skin = Scene2DSkin.defaultSkin) {
                    addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent, x: Float, y: Float) {
                            soundManager.play(R.Sounds.CLICK)
                            screenManager.set(AdsConsentScreen::class.java)
                        }
                    })
                }
                row()
                // An empty label whose cell only reserves bannerHeight of space, padded by 10, at
                // the bottom of the table.
                label("", skin = Scene2DSkin.defaultSkin){
                    it.height(bannerHeight)
                    it.pad(10f)
                    it.align(Align.bottom)
                }
            }
        }

        // Runs after the table is built, because both calls use fields assigned during building.
        setListeners()
        setDefaultsSelection()
    }

    private fun setListeners() {
        backgroundSpinner.setListener(object : ChangeListener() {
            override fun changed(event: ChangeListener.ChangeEvent, actor: Actor) {
                soundManager.play(R.Sounds.CLICK)
                // Reverse lookup that finds the key whose thumbnail equals the selected item;
                // first() throws NoSuchElementException if no entry matches.
                preferences.background = backgroundsMap.filter { it.value == backgroundSpinner.selectedItem }.keys.first()
                preferences.save()
                refreshBackground()
            }
        })

        soundButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Saving before playing means the click is heard only when sound was just turned
                // on, because unchecking sets sound to false and play then does nothing.
                preferences.sound = soundButton.isChecked
                preferences.save()
                soundManager.play(R.Sounds.CLICK)
            }
        })
    }

    private fun setDefaultsSelection() {
        // A stored background that is not one of the three keys gives null here.
        backgroundSpinner.selectedItem = backgroundsMap[preferences.background]
        soundButton.isChecked = preferences.sound
    }

    private fun initBackgroundSpinner(atlas: TextureAtlas) {
        val bgThumbnailBlue = bgThumb("bg_thumb_blue", atlas)
        val bgThumbnailBrown = bgThumb("bg_thumb_brown", atlas)
        val bgThumbnailPurple = bgThumb("bg_thumb_purple", atlas)
        val spinnerItems = Array<Image>().apply {
                add(bgThumbnailBlue)
                add(bgThumbnailBrown)
                add(bgThumbnailPurple)
        }
        backgroundsMap = mapOf(
                "bg_blue" to bgThumbnailBlue,
                "bg_brown" to bgThumbnailBrown,
                "bg_purple" to bgThumbnailPurple
        )
        backgroundSpinner = createSpinner(spinnerItems, atlas)
    }

    /**
     * Thumbnails are sized 175 by 100 to match the spinner's item cell.
     */
    private fun bgThumb(id: String, atlas: TextureAtlas) = Image(atlas.findRegion(id)).also {
        it.setSize(175f, 100f)
    }

    private fun <T : Actor> createSpinner(items: Array<T>, atlas: TextureAtlas): DataSpinnerWidget<T> {
        return DataSpinnerWidget(items, createNavButtonStyle(Align.left, atlas), createNavButtonStyle(Align.right, atlas)).apply {
            itemCell.width(175f).height(100f).pad(5f).align(Align.center)
            leftNaviCell.width(50f).height(70f).pad(5f).align(Align.left)
            rightNaviCell.width(50f).height(70f).pad(5f).align(Align.right)
        }
    }

    private fun createNavButtonStyle(direction: Int, atlas: TextureAtlas): ImageButton.ImageButtonStyle {
        val style = ImageButton.ImageButtonStyle()
        val buttonUp = TextureRegion(atlas.findRegion("navi_button_up"))
        val buttonDown = TextureRegion(atlas.findRegion("navi_button_down"))

        // the right button uses the mirrored left button image
        if ((direction and Align.right) != 0) {
            // Align.left and Align.right are separate bits, so only the right style is flipped
            // horizontally.
            buttonUp.flip(true, false)
            buttonDown.flip(true, false)
        }
        style.up = TextureRegionDrawable(buttonUp)
        style.down = TextureRegionDrawable(buttonDown)

        return style
    }

    /**
     * Checked shows sound_on and unchecked shows sound_off, so isChecked mirrors
     * preferences.sound.
     */
    private fun createSoundButton(atlas: TextureAtlas) = ImageButton(ImageButton.ImageButtonStyle().apply {
        up = TextureRegionDrawable(atlas.findRegion("sound_off"))
        checked = TextureRegionDrawable(atlas.findRegion("sound_on"))
    }).also {
        // With programmatic change events off, setting isChecked in setDefaultsSelection fires no
        // change event; the field must be assigned here before setListeners runs.
        it.setProgrammaticChangeEvents(false)
        soundButton = it
    }
}
