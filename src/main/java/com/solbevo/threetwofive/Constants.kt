/*
 * Holds fixed link strings for the policy pages, store listings and social page, shared with the
 * rest of the app as compile-time constants.
 */
package com.solbevo.threetwofive

object Constants {
  const val PrivacyPolicyUrl = "https://sites.google.com/view/examplestudio/privacy-policy"
  const val TermsUrl = "https://sites.google.com/view/examplestudio/terms"
  const val OptOutInstructionUrl = "https://sites.google.com/view/examplestudio/opt-out"
  const val PartnersUrl = "https://sites.google.com/view/examplestudio/partners"

  /**
   * Store links: one for the developer's listing page and one for each game.
   */
  const val AppDashboardUrl = "https://play.google.com/store/apps/developer?id=Example+Studio"
  const val App325Url = "https://play.google.com/store/apps/details?id=com.examplestudio.threetwofive"
  const val AppOmiMultiplayerUrl = "https://play.google.com/store/apps/details?id=com.examplestudio.omi"
  const val AppOmiTheTrumpsUrl = "https://play.google.com/store/apps/details?id=com.examplestudio.omithetrumps"
  const val FacebookPageUrl = "https://www.facebook.com/ExampleStudioGames"
}
