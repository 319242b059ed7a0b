/*
 * Declares banner and interstitial ad operations that the platform layer implements.
 */
package com.solbevo.threetwofive.common

interface AdService {
    fun initialize(personalized: Boolean)
    fun showBanner()
    fun hideBanner()
    fun getBannerHeightDp(): Int
    fun showInterstitial()
}
