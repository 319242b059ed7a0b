/*
 * Plays a loaded sound asset by its R.Sounds id, but only while the sound preference is on.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.viewmodel.GamePreferences
import com.badlogic.gdx.assets.AssetManager

class SoundManager(private val assets: AssetManager, private val preferences: GamePreferences) {

    fun play(id: R.Sounds) {
        if (preferences.sound) assets[id.descriptor].play()
    }
}
