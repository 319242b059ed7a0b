package com.solbevo.threetwofive.stub

import com.badlogic.gdx.Gdx
import com.solbevo.threetwofive.common.AdService

/**
 * Stand-in for the mobile ad network, which is not rebuilt here; both launchers use it. It logs
 * each call, keeps the personalization flag it was initialized with and whether the banner is
 * shown, and reports a standard banner's height.
 */
class StandInAdService : AdService {
    var personalized: Boolean? = null
        private set
    var bannerShown = false
        private set

    override fun initialize(personalized: Boolean) {
        this.personalized = personalized
        log("initialize(personalized=$personalized)")
    }

    override fun showBanner() {
        bannerShown = true
        log("showBanner")
    }

    override fun hideBanner() {
        bannerShown = false
        log("hideBanner")
    }

    override fun getBannerHeightDp(): Int = 50

    override fun showInterstitial() = log("showInterstitial")

    private fun log(message: String) = Gdx.app.log("AdService", message)
}
