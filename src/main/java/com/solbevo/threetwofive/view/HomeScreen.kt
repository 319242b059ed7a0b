/*
 * Builds the main menu: a logo, a column of four navigation buttons, and a bottom panel of three
 * image buttons that open external store pages. The whole layout is rebuilt each time the screen
 * is shown. Every click plays the shared click sound, then either switches screens through the
 * screen manager or opens a link. The banner ad is hidden while this screen is visible and shown
 * again when it hides. The splash atlas is loaded when the screen is constructed and released in
 * dispose.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import ktx.actors.onClick
import ktx.scene2d.actor
import ktx.scene2d.actors
import ktx.scene2d.image
import ktx.scene2d.label
import ktx.scene2d.stack
import ktx.scene2d.table
import ktx.scene2d.textButton

class HomeScreen(game: ThreeTwoFive): Screen(game) {
    /**
     * Loaded directly from a file by this screen, unlike the UI atlas, so this screen owns it and
     * must free it in dispose.
     */
    private val splashAtlas = TextureAtlas(fileResolver.resolve(SPLASH_ATLAS))

    override fun show() {
        super.show()
        // show runs on every return to this screen, so without clearing, each visit would stack
        // another full copy of the layout on the stage.
        stage.clear()
        stage.isDebugAll = false
        // Taken from the shared assets rather than loaded here, so dispose does not release it.
        val uiAtlas = assets[R.Atlas.UI.descriptor]

        stage.actors {
            table {
                setFillParent(true)

                image(splashAtlas.findRegion("logo")) {
                    it.size(300f, 300f)
                    it.padTop(30f)
                }

                row()

                // growY lets this inner table take the vertical space between the logo and the ad
                // panel, which keeps the buttons centred and pushes the panel to the bottom.
                table {
                    it.growY()
                    it.fillY()
                    it.padBottom(20f)

                    textButton ("Play") {
                        it.pad(5f)
                        onClick {
                            soundManager.play(R.Sounds.CLICK)
                            screenManager.set(LobbyScreen::class.java)
                        }
                    }

                    row()

                    textButton ("Settings") {
                        it.pad(5f)
                        onClick {
                            soundManager.play(R.Sounds.CLICK)
                            screenManager.set(SettingScreen::class.java)
                        }
                    }

                    row()

                    textButton ("Help") {
                        it.pad(5f)
                        onClick {
                            soundManager.play(R.Sounds.CLICK)
                            screenManager.set(HelpScreen::class.java)
                        }
                    }

                    row()

                    textButton ("About") {
                        it.pad(5f)
                        onClick {
                            soundManager.play(R.Sounds.CLICK)
                            screenManager.set(AboutScreen::class.java)
                        }
                    }
                }

                row()

                // A stack draws its children on top of each other, so the background table comes
                // first and the button table is drawn over it.
                stack {
                    it.padBottom(10f)
                    table {
                        image(uiAtlas.findRegion("ads_bg")) {
                            // Background spans the full stage width
                            it.size(stage.width, 156f)
                        }
                    }

                    table {
                        label("Try More Games") {
                            // Spanning three columns centres the heading above the row of three ad
                            // buttons below it.
                            it.colspan(3)
                            it.pad(5f)
                        }

                        row()

                        actor(adsButton(uiAtlas,"ads_omi_online")) {
                            it.size(84f).pad(10f)
                            onClick {
                                soundManager.play(R.Sounds.CLICK)
                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.omi")
                            }
                        }

                        actor(adsButton(uiAtlas,"ads_omi_offline")) {
                            it.size(84f).pad(10f)
                            onClick {
                                soundManager.play(R.Sounds.CLICK)
                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.omithetrumps")
                            }
                        }

                        actor(adsButton(uiAtlas,"ads_more")) {
                            it.size(84f).pad(10f)
                            onClick {
                                soundManager.play(R.Sounds.CLICK)
                                Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Studio")
                            }
                        }
                    }
                }
            }
        }

        // The banner is hidden only on this screen; hide shows it again, so every other screen
        // gets the banner back.
        game.adService.hideBanner()
    }

    override fun hide() {
        super.hide()
        game.adService.showBanner()
    }

    /**
     * Only the splash atlas is freed here, because the UI atlas belongs to the shared assets.
     */
    override fun dispose() {
        splashAtlas.dispose()
    }

    /**
     * Both states use the same atlas region. tint returns a new drawable, so only the pressed
     * state turns light gray and the up state keeps the original colours.
     */
    private fun adsButton(atlas: TextureAtlas, name: String): ImageButton {
        val imageButtonStyle = ImageButton.ImageButtonStyle()
        imageButtonStyle.up = TextureRegionDrawable(atlas.findRegion(name))
        imageButtonStyle.down = TextureRegionDrawable(atlas.findRegion(name))
            .tint(Color.LIGHT_GRAY)
        return ImageButton(imageButtonStyle)
    }

    /**
     * Back on the home screen quits the app; returning true marks the key as handled.
     */
    override fun onBackPressed(): Boolean {
        Gdx.app.exit()
        return true
    }
}
