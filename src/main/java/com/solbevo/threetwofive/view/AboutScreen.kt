/*
 * Builds a credits screen out of nested scene2d tables. show clears the stage and adds one root
 * table that fills it: a title, then the credits grid, the action buttons, the legal links with
 * the build version, and a bottom spacer. Each helper builds its own standalone table with the
 * scene2d DSL, and show adds that table as one cell of a row. Credit rows use Table extensions to
 * keep a two-column grid. Every button click plays a click sound before it opens a link or the
 * share sheet.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.common.ui.Widgets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import ktx.actors.onClick
import ktx.scene2d.actor
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.scene2d
import ktx.scene2d.table
import ktx.scene2d.textButton

@SuppressWarnings("MagicNumber")
class AboutScreen(game: ThreeTwoFive) : Screen(game) {
    override fun show() {
        super.show()
        // Clearing first means a repeated show call rebuilds the layout and does not stack a
        // second copy on the stage.
        stage.clear()
        stage.isDebugAll = false
        stage.actors {
            table {
                setFillParent(true)

                label("CREDITS", "title")
                row().padTop(20f)
                add(creditsTable())
                row().padTop(30f)
                add(buttonTable())
                row().padTop(30f)
                add(privacyTable())
                row()
                // Empty row that keeps the bottom free for the banner
                label("", "default") { cell ->
                    cell.height(bannerHeight)
                    cell.pad(2f)
                    cell.align(Align.bottom)
                }
            }
        }
    }

    private fun privacyTable(): Table {
        return scene2d.table {
            add(Widgets.hyperlinkLabel("Terms of Service",
                    "https://studio.example/terms"))
            row()
            add(Widgets.hyperlinkLabel("Privacy Policy",
                    "https://studio.example/privacy-policy"))
            row()
            // The version text is the build's versionName with a "v" in front, e.g. "v1.2".
            label("v${game.framework.build.versionName}")
        }
    }

    private fun buttonTable(): Table {
        // The atlas is read from assets, so it has to be loaded before show runs.
        val atlas = assets.get(R.Atlas.UI.descriptor)
        return scene2d.table {
            textButton("Rate us") {
                onClick {
                    soundManager.play(R.Sounds.CLICK)
                    Gdx.net.openURI("https://store.example/apps/card-game")
                }
            }
            row()
            textButton("Share") {
                onClick {
                    soundManager.play(R.Sounds.CLICK)
                    // The store link sits inside the shared text itself, after a line break.
                    framework.net.shareText(
                            "Share via",
                            "This 325 game is awesome! Wanna try?\n https://store.example/apps/card-game")
                }
            }
            row()
            // The image button is forced to 70 by 70, whatever the size of its atlas regions.
            actor(facebookButton(atlas)) { cell ->
                cell.size(70f, 70f)
                onClick {
                    soundManager.play(R.Sounds.CLICK)
                    Gdx.net.openURI("https://social.example/card-game")
                }
            }
        }
    }

    private fun creditsTable(): Table {
        return scene2d.table {
            // Each row has a key in the left column and a link in the right column.
            keyLabel("Game Engine")
            valueLabel("Libgdx", "https://libgdx.com/")
            row()
            // An empty cell fills the key column, so this link lines up under the previous key and
            // reads as a second entry for it.
            emptyLabel()
            valueLabel("Libktx", "https://libktx.github.io/")
            row()
            keyLabel("Animation")
            valueLabel("Universal Tween Engine",
                    "http://www.aurelienribon.com/blog/projects/universal-tween-engine/")
            row()
            keyLabel("Graphics")
            valueLabel("Inkscape", "https://inkscape.org/en/")
            row()
            keyLabel("Vectors")
            valueLabel("Freepik.com", "http://www.freepik.com/")
            row()
            emptyLabel()
            valueLabel("Icomoon.io", "https://icomoon.io/")
            row()
            keyLabel("Sound")
            valueLabel("Freesound.org", "https://www.freesound.org/")
            row()
            emptyLabel()
            valueLabel("Kenney.nl", "http://kenney.nl/")
        }
    }

    private fun Table.keyLabel(key: String) {
        // Right-aligned keys with 30 units of right padding keep a fixed gap before the
        // left-aligned links.
        add(scene2d.label(key)).align(Align.right).padRight(30f)
    }

    private fun Table.valueLabel(text: String, url: String) {
        add(Widgets.hyperlinkLabel(text, url)).align(Align.left)
    }

    private fun Table.emptyLabel() {
        add(scene2d.label(""))
    }

    private fun facebookButton(atlas: TextureAtlas): ImageButton {
        val style = ImageButton.ImageButtonStyle().apply {
            atlas.run {
                // Separate up and down regions make the button look pressed while it is touched.
                up = TextureRegionDrawable(findRegion("facebook_up"))
                down = TextureRegionDrawable(findRegion("facebook_down"))
            }
        }
        return ImageButton(style)
    }
}
