/*
 * Rebuilds a full-screen consent page each time the screen is shown. The page holds a title, a
 * wrapped summary, two hyperlink labels and two buttons: ACCEPT moves on to AdsConsentScreen
 * through the screen manager, and EXIT quits the app. super.show() runs first so the inherited
 * background is loaded before the stage is refilled.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.common.ui.Widgets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Align
import ktx.actors.onClick
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.table
import ktx.scene2d.textButton

class PrivacyPolicyScreen(
    game: ThreeTwoFive
) : Screen(game) {

    override fun show() {
        super.show()

        // Clearing first keeps repeated show calls from stacking a second copy of the layout on
        // the stage.
        stage.clear()
        stage.setDebugAll(false)
        stage.actors {
            table {
                setFillParent(true)

                label("Welcome!", "title")
                row().padTop(50f)

                label(SummaryText, "default") { cell ->
                    setWrap(true)
                    setAlignment(Align.center)
                    // The cell is 20 world units narrower than the viewport, so wrapped centered
                    // text keeps about 10 units of margin on each side.
                    cell.width(viewport.worldWidth - 20)
                }
                row().padTop(50f)

                add(Widgets.hyperlinkLabel("Terms of Service", "https://studio.example/terms"))
                row().padTop(10f)
                add(Widgets.hyperlinkLabel("Privacy Policy", "https://studio.example/privacy-policy"))
                row().padTop(50f)

                textButton("ACCEPT") {
                    onClick {
                        screenManager.set(AdsConsentScreen::class.java)
                    }
                }
                row().padTop(10f)

                textButton("EXIT") {
                    onClick {
                        Gdx.app.exit()
                    }
                }
            }
        }
    }

    companion object {
        private val SummaryText = """
            To continue playing, you need to confirm that you have read and accepted the Terms of Service and Privacy Policy.
        """.trimIndent()
    }
}
