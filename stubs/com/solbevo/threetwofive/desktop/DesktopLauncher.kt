package com.solbevo.threetwofive.desktop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.android.common.AndroidBuildInfo
import com.solbevo.threetwofive.common.Framework
import com.solbevo.threetwofive.common.NetService
import com.solbevo.threetwofive.common.UIService
import com.solbevo.threetwofive.stub.StandInAdService

/**
 * Stand-in for the phone: opens a 450x900 desktop window and starts the same game that the
 * Android launcher starts, with stand-ins for the share sheet and the toast.
 */
object DesktopLauncher {
    fun createGame() = ThreeTwoFive(
        Framework(DesktopShareSheet(), DesktopToast(), AndroidBuildInfo()),
        StandInAdService()
    )

    fun configuration() = Lwjgl3ApplicationConfiguration().apply {
        setTitle("3-2-5")
        setWindowedMode(450, 900)
        setResizable(false)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        Lwjgl3Application(createGame(), configuration())
    }
}

/**
 * Stand-in for the phone's share sheet: logs the chooser title and the shared text.
 */
class DesktopShareSheet : NetService {
    override fun shareText(msg: String, content: String) = Gdx.app.log("Share", "$msg: $content")
}

/**
 * Stand-in for the phone's toast: logs the message.
 */
class DesktopToast : UIService {
    override fun showToast(text: String) = Gdx.app.log("Toast", text)
}
