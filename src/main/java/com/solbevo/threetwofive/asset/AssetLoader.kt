/*
 * Queues every atlas, font and sound declared in R on a libGDX AssetManager. load only queues the
 * requests; files are read later as the manager is updated.
 */
package com.solbevo.threetwofive.asset

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.g2d.BitmapFont

import ktx.freetype.registerFreeTypeFontLoaders

class AssetLoader(
        private val assetManager: AssetManager
) {
    fun load() {
        // init must come before loadFont, so that BitmapFont requests carrying FreeType parameters
        // reach the FreeType loader.
        init()
        loadAtlas()
        loadFont()
        loadSounds()
    }

    /**
     * Replacing the default bitmap font loader routes every BitmapFont request through FreeType
     * generation from a TTF file.
     */
    private fun init() {
        assetManager.registerFreeTypeFontLoaders(replaceDefaultBitmapFontLoader = true)
    }

    private fun loadFont() {
        R.Font.values().forEach {
            assetManager.load(it.fontName, BitmapFont::class.java, it.parameter)
        }
    }

    private fun loadAtlas() {
        R.Atlas.values().forEach {
            assetManager.load(it.descriptor)
        }
    }

    private fun loadSounds() {
        R.Sounds.values().forEach {
            assetManager.load(it.descriptor)
        }
    }
}
