/*
 * Keeps the game's settings in memory, reading them from the libGDX Preferences store in load()
 * and writing all of them back in save(). load() must run first, because prefs is lateinit and
 * each notNull or lateinit property throws if it is read before it is set. Calling save() or
 * reading a setting before load() therefore fails. load() returns this, so it can be chained after
 * construction.
 */
package com.solbevo.threetwofive.viewmodel

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import kotlin.properties.Delegates

class GamePreferences {
    private lateinit var prefs: Preferences

    var consentObtained by Delegates.notNull<Boolean>()
    var consentValue by Delegates.notNull<Boolean>()
    var sound by Delegates.notNull<Boolean>()
    var exchangeCards by Delegates.notNull<Boolean>()
    var numberOfRounds by Delegates.notNull<Int>()

    lateinit var opponent1: String
    lateinit var opponent2: String
    lateinit var background: String

    fun load(): GamePreferences {
        // The second argument of each get call is the default used when the key has never been
        // saved, as on a first launch.
        prefs = Gdx.app.getPreferences(PREF_FILE)

        consentObtained = prefs.getBoolean(CONSENT_OBTAINED, false)
        consentValue = prefs.getBoolean(CONSENT_VALUE, false)
        sound = prefs.getBoolean(SOUND, true)

        opponent1 = prefs.getString(OPPONENT1, "avatar_male2")
        opponent2 = prefs.getString(OPPONENT2, "avatar_female3")
        exchangeCards = prefs.getBoolean(EXCHANGES, true)
        numberOfRounds = prefs.getInteger(ROUNDS, 6)

        background = prefs.getString(BACKGROUND, "bg_blue")

        return this
    }

    fun save() {
        prefs.putBoolean(CONSENT_OBTAINED, consentObtained)
        prefs.putBoolean(CONSENT_VALUE, consentValue)
        prefs.putBoolean(SOUND, sound)

        prefs.putString(OPPONENT1, opponent1)
        prefs.putString(OPPONENT2, opponent2)
        prefs.putBoolean(EXCHANGES, exchangeCards)
        prefs.putInteger(ROUNDS, numberOfRounds)

        prefs.putString(BACKGROUND, background)

        // libGDX persists put values to storage only on flush, so without this call the changes
        // are not kept.
        prefs.flush()
    }

    companion object {
        private const val PREF_FILE = "com.solbevo.threetwofive"

        private const val CONSENT_OBTAINED = "consentObtained"
        private const val CONSENT_VALUE = "consentValue"
        private const val SOUND = "sound"

        private const val OPPONENT1 = "opponent1"
        private const val OPPONENT2 = "opponent2"
        private const val EXCHANGES = "exchanges"
        private const val ROUNDS = "rounds"
        private const val BACKGROUND = "bg"
    }
}
