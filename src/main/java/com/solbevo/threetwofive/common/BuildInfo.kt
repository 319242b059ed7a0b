/*
 * Exposes an application id, a version code and a version name supplied by the platform.
 */
package com.solbevo.threetwofive.common

interface BuildInfo {
    val applicationId : String
    val versionCode: Int
    val versionName: String
}
