/*
 * Drives the menus of a freshly started game: the privacy and ad-consent screens on the first run,
 * the home screen's buttons and links, and the lobby, settings, help and about screens. Choices
 * are checked on live objects and also by loading GamePreferences on the libGDX thread. restart
 * closes the harness and opens a new one that keeps the stored preferences, which shows whether
 * they persist.
 */
package com.solbevo.threetwofive.desktop

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.solbevo.threetwofive.common.ui.DataSpinnerWidget
import com.solbevo.threetwofive.view.AboutScreen
import com.solbevo.threetwofive.view.AdsConsentMoreOptionsScreen
import com.solbevo.threetwofive.view.AdsConsentScreen
import com.solbevo.threetwofive.view.GameScreen
import com.solbevo.threetwofive.view.HelpScreen
import com.solbevo.threetwofive.view.HomeScreen
import com.solbevo.threetwofive.view.LobbyScreen
import com.solbevo.threetwofive.view.PrivacyPolicyScreen
import com.solbevo.threetwofive.view.SettingScreen
import com.solbevo.threetwofive.viewmodel.GamePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MenuScreensTest {
    private var app = DesktopHarness()

    @After
    fun close() = app.close()

    private fun goHome() {
        app.click("ACCEPT")
        app.click("ACCEPT")
        app.waitFor { app.game.shownScreen is HomeScreen }
    }

    private fun restart() {
        app.close()
        app = DesktopHarness(freshPreferences = false)
    }

    /**
     * Loads a new GamePreferences from storage instead of reading the game's own copy, so it sees
     * only what was actually saved.
     */
    private fun storedPreferences() = app.onGdx { GamePreferences().load() }

    @Test
    fun firstRunShowsPrivacyThenAcceptedConsentIsStoredAndALaterRunGoesHome() {
        assertTrue(app.screen is PrivacyPolicyScreen)
        app.click("ACCEPT")
        assertTrue(app.screen is AdsConsentScreen)
        app.click("ACCEPT")
        assertTrue(app.screen is HomeScreen)
        // Accepting on the consent screen turns on personalized ads.
        assertEquals(true, app.ads.personalized)
        assertFalse(app.onGdx { app.game.stage.isDebugAll })
        // With consent already stored, the new run skips the privacy and consent screens and opens
        // on home.
        restart()
        assertTrue(app.screen is HomeScreen)
        assertEquals(true, app.ads.personalized)
    }

    @Test
    fun moreOptionsDeclineStoresConsentWithoutPersonalization() {
        app.click("ACCEPT")
        app.click("More Options")
        assertTrue(app.screen is AdsConsentMoreOptionsScreen)
        app.click("DECLINE")
        assertTrue(app.screen is HomeScreen)
        assertEquals(false, app.ads.personalized)
        // consentObtained records that a choice was made and consentValue records which one, so
        // declining stores true and then false.
        assertTrue(storedPreferences().consentObtained)
        assertFalse(storedPreferences().consentValue)
    }

    @Test
    fun exitOnThePrivacyScreenQuits() {
        app.click("EXIT")
        app.waitForExit()
    }

    @Test
    fun homeOpensEachScreenAndLinkAndBackReturnsThenQuits() {
        goHome()
        assertFalse(app.ads.bannerShown)
        // The logo texture is captured once so the loop can check that home reuses the same
        // texture after each return.
        val logo = { (app.actorsOf<Image>().first().drawable as TextureRegionDrawable).region.texture }
        val logoTexture = logo()
        for ((button, screen) in listOf("Play" to LobbyScreen::class, "Settings" to SettingScreen::class,
                "Help" to HelpScreen::class, "About" to AboutScreen::class)) {
            app.click(button)
            assertEquals(screen, app.screen::class)
            // Every sub-screen shows the banner, and returning home hides it again.
            assertTrue(app.ads.bannerShown)
            app.key(Keys.ESCAPE)
            assertTrue(app.screen is HomeScreen)
            assertFalse(app.ads.bannerShown)
            assertSame(logoTexture, logo())
        }
        // Clicks every image button on home; the harness's Net wrapper must record three URIs.
        app.actorsOf<ImageButton>().forEach { app.click(it) }
        assertEquals(3, app.openedUris.size)
        app.key(Keys.ESCAPE)
        app.waitForExit()
        // After the app exits the handle is 0, because disposing a libGDX texture resets its GL
        // handle.
        assertEquals(0, logoTexture.textureObjectHandle)
    }

    @Test
    fun lobbyKeepsOpponentsApartAndPlaySavesTheChoices() {
        goHome()
        app.click("Play")
        val lobby = app.screen as LobbyScreen
        // These are the lobby's defaults before any arrow is pressed.
        assertEquals("avatar_male2", app.onGdx { lobby.oppo1Spinner.selectedItem.playerId })
        assertEquals("SIX", app.onGdx { lobby.numberOfRoundsSettingSpinner.selectedItem.text })
        val arrows = app.actorsOf<ImageButton>()
        // Six clicks on the second arrow step the first opponent through its choices. After each
        // step the two opponents must still differ.
        repeat(6) {
            app.click(arrows[1])
            assertNotEquals(app.onGdx { lobby.oppo1Spinner.selectedItem }, app.onGdx { lobby.oppo2Spinner.selectedItem })
        }
        // The sixth and seventh arrows produce the saved values checked below: exchanges off and
        // three rounds.
        app.click(arrows[5])
        app.click(arrows[6])
        val opponent1 = app.onGdx { lobby.oppo1Spinner.selectedItem.playerId }
        app.click("Play")
        assertTrue(app.screen is GameScreen)
        assertTrue(app.has("Tap to start"))
        val saved = storedPreferences()
        assertEquals(opponent1, saved.opponent1)
        assertFalse(saved.exchangeCards)
        assertEquals(3, saved.numberOfRounds)
    }

    @Test
    fun settingsChangeTheBackgroundAndSoundAndKeepThem() {
        goHome()
        app.click("Settings")
        val spinner = app.actorsOf<DataSpinnerWidget<*>>().single()
        // One step on the background spinner sets the background asserted next.
        app.click(app.actorsOf<ImageButton>().first { it.isDescendantOf(spinner) })
        assertEquals("bg_purple", app.game.preferences.background)
        // The sound toggle is picked as the image button whose style has a checked drawable.
        val sound = app.actorsOf<ImageButton>().first { it.style.checked != null }
        app.click(sound)
        assertFalse(app.game.preferences.sound)
        restart()
        assertEquals("bg_purple", storedPreferences().background)
        assertFalse(storedPreferences().sound)
        app.click("Settings")
        app.click("Ads Settings")
        assertTrue(app.screen is AdsConsentScreen)
    }

    @Test
    fun helpShowsTheRulesInAScrollPane() {
        goHome()
        app.click("Help")
        val rules = app.actorsOf<Label>().first { it.text.startsWith("3-2-5") }
        // A label taller than its scroll pane shows that the rules need scrolling.
        assertTrue(app.onGdx { rules.parent is ScrollPane && rules.height > (rules.parent as ScrollPane).height })
    }

    @Test
    fun aboutShowsTheVersionAndSharesThroughTheNetService() {
        goHome()
        app.click("About")
        assertTrue(app.has("v1.1.0"))
        app.click("Share")
        // On desktop, a share is logged with its title and text.
        assertTrue(app.logs.any { it.startsWith("[Share] Share via: This 325 game is awesome!") })
        app.click("Rate us")
        app.click("Libgdx")
        // Only these two URIs are recorded, because Share does not open a URI.
        assertEquals(listOf("https://store.example/apps/card-game", "https://libgdx.com/"), app.openedUris)
    }
}
