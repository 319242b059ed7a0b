/*
 * Records the player's ad-consent choice in GamePreferences and starts the ad service to match it.
 * Both accept and decline mark consent as obtained, store whether personalized ads are allowed,
 * save, and then call initialize with that flag.
 */
package com.solbevo.threetwofive

import com.solbevo.threetwofive.common.AdService
import com.solbevo.threetwofive.viewmodel.GamePreferences
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx

class ConsentManager(
  private val preferences: GamePreferences,
  private val adService: AdService
) {

  /**
   * Reads through to preferences on every access, so it reflects the last stored choice.
   */
  val isConsentObtained : Boolean
    get() = preferences.consentObtained

  val isPersonalizedContent : Boolean
    get() = preferences.consentValue

  fun accept() {
    preferences.consentObtained = true
    preferences.consentValue = true
    preferences.save()
    adService.initialize(true)
    if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "Consent status: Accepted")
  }

  fun decline() {
    preferences.consentObtained = true
    preferences.consentValue = false
    preferences.save()
    adService.initialize(false)
    if (Gdx.app.logLevel >= Application.LOG_DEBUG) Gdx.app.debug("DEBUG", "Consent status: Declined")
  }
}
