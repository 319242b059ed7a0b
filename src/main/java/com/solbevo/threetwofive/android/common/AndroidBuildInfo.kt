/*
 * Supplies the fixed application id, version code and version name for the shared BuildInfo
 * contract on Android.
 */
package com.solbevo.threetwofive.android.common

import com.solbevo.threetwofive.common.BuildInfo

class AndroidBuildInfo : BuildInfo {
    override val applicationId: String
        get() = "com.solbevo.threetwofive"

    override val versionCode: Int
        get() = 2
    override val versionName: String
        get() = "1.1.0"
}
