/*
 * Builds the screen reached from More Options on the first consent prompt: one centered table
 * holds a title, two wrapped notices and ACCEPT and DECLINE buttons. Each button calls
 * game.consentManager first and then switches to HomeScreen, so the choice is recorded before the
 * next screen appears.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.badlogic.gdx.utils.Align
import ktx.actors.onClick
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.table
import ktx.scene2d.textButton

class AdsConsentMoreOptionsScreen(game: ThreeTwoFive) : Screen(game) {
	override fun show() {
		super.show()

		// Removes the actors left by an earlier show(), so coming back to this screen does not add
		// a second table on top of the old one.
		stage.clear()
		stage.actors {
			table {
				setFillParent(true)
				label("Make this game better and\nKeep it free", "title") {
					setAlignment(Align.center)
				}
				row().padTop(30f)
				label(SummaryText, "default") {
					wrap = true
					// A wrapped label breaks lines only once its cell has a width; the world width
					// minus 20 leaves a 10 unit margin on each side.
					it.width(viewport.worldWidth - 20f)
					setAlignment(Align.center)
				}
				row().padTop(50f)
				label(ConsentText, "default") {
					wrap = true
					it.width(viewport.worldWidth - 20f)
					setAlignment(Align.center)
				}

				row().padTop(20f)
				textButton("ACCEPT", "default") {
					onClick {
						game.consentManager.accept()
						screenManager.set(HomeScreen::class.java)
					}
				}

				row().padTop(10f)
				textButton("DECLINE", "default") {
					onClick {
						game.consentManager.decline()
						screenManager.set(HomeScreen::class.java)
					}
				}

				row()
				// Empty spacer reserving room for the banner ad
				label("", "default") {
					it.height(bannerHeight)
					// pad sets all four sides, so this row is bannerHeight plus 4 tall.
					it.pad(2f)
					it.align(Align.bottom)
				}
			}
		}

	}

	companion object {
		private val SummaryText = """
            Please note that saying no will not remove ads, instead you may see ads that may be unrelated to your interests and therefore may not appeal to you.
            
            You can update your choice in settings at any time.
        """.trimIndent()

		private val ConsentText = """
            By clicking "ACCEPT" you agree that you are over the age of 16 and consent to the collection and sharing of data about you for ad personalization and measurement by our partners.
        """.trimIndent()
	}
}
