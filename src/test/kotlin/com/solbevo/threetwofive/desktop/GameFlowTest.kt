/*
 * Plays whole games through DesktopHarness. startGame goes from a first run past both consent
 * screens and the lobby into a game. The long test then loops, answering whichever prompt is
 * shown, until the game-over dialog. The other test walks the pause, previous-tricks and leave
 * controls. Each test gets a fresh harness with cleared preferences, and the harness is closed
 * afterwards.
 */
package com.solbevo.threetwofive.desktop

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.solbevo.threetwofive.view.GameScreen
import com.solbevo.threetwofive.view.LobbyScreen
import com.solbevo.threetwofive.view.SettingScreen
import com.solbevo.threetwofive.view.component.ButtonComponent
import com.solbevo.threetwofive.view.component.TrumpPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.acos
import kotlin.math.sin

class GameFlowTest {
    private val app = DesktopHarness()

    @After
    fun close() = app.close()

    /** From the first start to a game of [rounds] rounds, exchanges on, waiting for its first tap. */
    private fun startGame(rounds: String) {
        // A fresh preference store first shows the privacy screen and then the ads consent screen,
        // and each is passed with ACCEPT.
        app.click("ACCEPT")
        app.click("ACCEPT")
        app.click("Play")
        val arrows = app.actorsOf<ImageButton>()
        // Clicks the eighth image button on the lobby until the requested round count is shown.
        while (!app.has(rounds)) app.click(arrows[7])
        app.click("Play")
        // Taps the point 225, 450 in world units to get past the game's opening prompt.
        app.tapWorld(225f, 450f)
    }

    /** Taps along the fanned hand, left to right, until [message] goes away. */
    private fun tapHandUntilGone(message: String) {
        val screen = app.screen
        // The hand's arc is placed relative to the screen's banner height, which is read on the
        // libGDX thread.
        val arcY = app.onGdx { screen.bannerHeight } - 140f
        for (x in 60..390 step 12) {
            // Points on a circle of radius 275 centred at x = 225. At x = 60, (225 − 60) / 275 =
            // 0.6, the angle has sine 0.8, so y = arcY + 220 − 20. At x = 225 the sine is 1, so y
            // = arcY + 255.
            val angle = acos((225f - x) / 275f)
            app.tapWorld(x.toFloat(), arcY + sin(angle) * 275f - 20f)
            // Returns after the first tap that clears the prompt, so each call plays at most one
            // card.
            if (!app.has(message)) return
        }
    }

    private fun okButtons() = app.actorsOf<TextButton>().filter { it.text.toString() == "OK" }

    private fun buttons() = app.actorsOf<ButtonComponent>().single().children.map { it as ImageButton }

    @Test
    fun aThreeRoundGameWithExchangesPlaysToTheGameOverDialog() {
        startGame("THREE")
        var rounds = 0
        // The whole game must finish within 600,000 ms, which is ten minutes.
        val end = System.currentTimeMillis() + 600_000
        while (!app.has("GAME OVER")) {
            check(System.currentTimeMillis() < end) { "The game did not end" }
            when {
                // Chooses the first suit button the trump picker offers.
                app.has("Select Trump") -> app.click(app.actorsOf<TrumpPicker>().single().children.first { it is ImageButton })
                app.has("Your turn") -> tapHandUntilGone("Your turn")
                app.has("Pick a card to return") -> tapHandUntilGone("Pick a card to return")
                app.has("SCORECARD") -> {
                    rounds++
                    if (rounds == 1) {
                        // Only after round one does it open the trick history: it opens on trick
                        // 10 of 10, the first image button steps back to 9, and the last OK closes
                        // it.
                        app.click("Show Tricks")
                        assertTrue(app.has("10 of 10"))
                        app.click(app.actorsOf<ImageButton>().first())
                        assertTrue(app.has("9 of 10"))
                        app.click(okButtons().last())
                        app.waitFor { !app.has("Previous Tricks") }
                    }
                    app.click(okButtons().single())
                    app.waitFor { !app.has("SCORECARD") }
                }
                else -> Thread.sleep(100)
            }
        }
        // Three rounds of three seats with ten cards each give 3 × 30 = 90 Play log lines.
        assertEquals(3, rounds)
        assertEquals(3, app.logs.count { it == "[DEBUG] New Round" })
        assertEquals(90, app.logs.count { it == "[DEBUG] Play" })
        // Either the human won, or some other actor's text ends in " WON".
        assertTrue(app.has("YOU WON") || app.actors().any { it.toString().endsWith(" WON") })
        app.click("Leave")
        assertTrue(app.screen is LobbyScreen)
        assertTrue("[AdService] showInterstitial" in app.logs)
    }

    @Test
    fun pauseShowAndLeaveDoWhatTheySay() {
        startGame("SIX")
        app.waitFor(30) { app.has("Your turn") }
        // buttons() needs exactly one ButtonComponent. Index 0 opens the pause dialog, and index
        // 1, the trick history, stays disabled until a trick is over.
        assertTrue(buttons()[1].isDisabled)
        app.click(buttons()[0])
        assertTrue(app.has("GAME PAUSED"))
        app.dismiss("Resume", "GAME PAUSED")
        // Escape during play opens the same pause dialog as the first button.
        app.key(Keys.ESCAPE)
        app.dismiss("Settings", "GAME PAUSED")
        assertTrue(app.screen is SettingScreen)
        app.key(Keys.ESCAPE)
        assertTrue(app.screen is GameScreen)
        app.click(buttons()[0])
        app.click("Leave")
        assertTrue(app.has("Do You Want To Leave?"))
        app.click("No")
        assertTrue(app.has("Your turn"))
        tapHandUntilGone("Your turn")
        // Waits up to 30 seconds for the bots to finish the trick and for the history button to
        // become enabled.
        app.waitFor(30) { app.logs.contains("[DEBUG] Trick Over") && !buttons()[1].isDisabled }
        app.click(buttons()[1])
        assertTrue(app.has("Previous Tricks"))
        app.dismiss("OK", "Previous Tricks")
        app.key(Keys.ESCAPE)
        app.click("Leave")
        app.click("Yes")
        assertTrue(app.screen is LobbyScreen)
        assertTrue("[AdService] showInterstitial" in app.logs)
    }
}
