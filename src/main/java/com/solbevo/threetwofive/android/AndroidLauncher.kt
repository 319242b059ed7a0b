package com.solbevo.threetwofive.android

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.android.common.AndroidBuildInfo
import com.solbevo.threetwofive.android.common.AndroidNetService
import com.solbevo.threetwofive.android.common.AndroidUIService
import com.solbevo.threetwofive.common.Framework
import com.solbevo.threetwofive.stub.StandInAdService

/**
 * The Android start: joins the platform services to the game and hands it to libGDX.
 */
class AndroidLauncher : AndroidApplication() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val framework = Framework(AndroidNetService(this), AndroidUIService(this), AndroidBuildInfo())
        // initialize makes ThreeTwoFive the application listener, which AndroidLauncherTest reads
        // back as activity.applicationListener.
        initialize(ThreeTwoFive(framework, StandInAdService()), AndroidApplicationConfiguration())
    }
}
