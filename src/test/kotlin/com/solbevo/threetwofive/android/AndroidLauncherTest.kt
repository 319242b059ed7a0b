/*
 * Starts AndroidLauncher under Robolectric and reaches the game through the activity's application
 * listener. It then checks that the framework's net and UI services turn calls into a share
 * chooser intent and a short toast.
 */
package com.solbevo.threetwofive.android

import android.content.Intent
import android.widget.Toast
import com.solbevo.threetwofive.ThreeTwoFive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The libGDX Android backend package is instrumented because Robolectric applies shadows only to
 * instrumented classes, and without it ShadowAndroidGraphics would not take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class AndroidLauncherTest {
    /**
     * setup() drives the activity through create, start and resume, so onCreate has already run
     * initialize before the listener is read below.
     */
    private val activity = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()
    private val game = activity.applicationListener as ThreeTwoFive

    @Test
    fun shareTextOpensChooserOverSendIntent() {
        game.framework.net.shareText("Share via", "Wanna try?")

        // nextStartedActivity returns the last recorded intent, here the chooser; the real send
        // intent travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Wanna try?", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun showToastShowsShortToast() {
        game.framework.ui.showToast("Hello")

        assertEquals("Hello", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
    }
}
