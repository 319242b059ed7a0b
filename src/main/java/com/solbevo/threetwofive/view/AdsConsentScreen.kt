/*
 * Shows the first consent prompt as one centered table: a title, a summary, a link to the partners
 * page, the consent notice, and two buttons. ACCEPT records consent through game.consentManager
 * before switching to HomeScreen. More Options records nothing and only switches to
 * AdsConsentMoreOptionsScreen, so the choice stays open until a button there is pressed.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.common.ui.Widgets
import com.badlogic.gdx.utils.Align
import ktx.actors.onClick
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.table
import ktx.scene2d.textButton

class AdsConsentScreen(game: ThreeTwoFive) : Screen(game) {
	override fun show() {
		super.show()

		// Drops any actors from an earlier show(), so returning here builds one table, not two.
		stage.clear()
		stage.actors {
			table {
				setFillParent(true)
				label("Make this game better and\nKeep it free", "title") {
					setAlignment(Align.center)
				}
				row().padTop(20f)
				label(SummaryText, "default") {
					wrap = true
					// The world width minus 40 leaves a 20 unit margin per side, twice the margin
					// of the More Options screen; the wrap needs this width to break lines.
					it.width(viewport.worldWidth - 40f)
					setAlignment(Align.center)
				}
				row().padTop(20f)
				// Widgets.hyperlinkLabel builds the link actor, and add places it alone in its row
				// between the summary and the consent text.
				add(Widgets.hyperlinkLabel("See our partners", "https://studio.example/partners"))
				row().padTop(20f)
				label(ConsentText, "default") {
					wrap = true
					it.width(viewport.worldWidth - 40f)
					setAlignment(Align.center)
				}
				row().padTop(15f)
				textButton("ACCEPT", "default") {
					onClick {
						game.consentManager.accept()
						screenManager.set(HomeScreen::class.java)
					}
				}

				row().padTop(10f)
				textButton("More Options", "default") {
					onClick {
						// No consentManager call here, so leaving through this button keeps the
						// decision pending.
						screenManager.set(AdsConsentMoreOptionsScreen::class.java)
					}
				}

				row()
				// Empty spacer reserving room for the banner ad
				label("", "default") {
					it.height(bannerHeight)
					// pad applies to all four sides, so this spacer row ends up bannerHeight plus
					// 4 tall.
					it.pad(2f)
					it.align(Align.bottom)
				}
			}
		}

	}

	companion object {
		private val SummaryText = """
            Before you get started, we want to let you know that upon getting your consent, we're going to improve our game with your data.
            Specifically, we will be using your data to optimize the gameplay, stability, performance, and personalized advertising.
            
            You can update your choice in settings at any time.
        """.trimIndent()

		private val ConsentText = """
            By clicking "ACCEPT" you agree that you are over the age of 16 and consent to the collection and sharing of data about you for ad personalization and measurement by our partners.
        """.trimIndent()
	}

}
