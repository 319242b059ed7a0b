/*
 * Declares the game's assets as enums, each entry holding a ready AssetDescriptor or loader
 * parameter that AssetLoader iterates over.
 */
package com.solbevo.threetwofive.asset

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader

/**
 * Resources
 */
object R {

    /**
     * File based resources
     */
    enum class Sounds(
            private val fileName: String,
            val descriptor: AssetDescriptor<Sound> = AssetDescriptor<Sound>(fileName, Sound::class.java)
    ) {
        /**
         * Paths are relative to the asset root, and every entry uses the Sound type, so .wav and
         * .ogg files go through the same loader.
         */
        CLICK("sound/button_click.wav"),
        PLAY("sound/card_play.wav"),
        PLAY_2("sound/card_play_2.ogg"),
        CLEAR_TABLE("sound/clear_table.wav"),
        CLEAR_TABLE_2("sound/clear_table_2.ogg"),
        SHUFFLE("sound/shuffle.wav"),

        WON("sound/win.wav"),
        LOST("sound/lost.wav"),

        ;
    }

    enum class Atlas(
            private val file: String,
            private val directory: String = "graphics",
            val descriptor: AssetDescriptor<TextureAtlas> = AssetDescriptor("$directory/$file", TextureAtlas::class.java)
    ) {
        /**
         * The default directory is prefixed, so GAME resolves to graphics/game.atlas.
         */
        GAME("game.atlas"),
        UI("ui.atlas"),
        ;
    }

    enum class Skin(
            val fileName: String) {
        /**
         * This entry holds only a file name, not a descriptor.
         */
        DEFAULT("ui.json");
    }

    /**
     * Font based resources
     */
    enum class Font(
            val fontName: String,
            private val fontSize: Int,
            private val fontFile: String = "fonts/boogaloo.ttf",
            val parameter: FreetypeFontLoader.FreeTypeFontLoaderParameter = FreetypeFontLoader.FreeTypeFontLoaderParameter().apply {
                /**
                 * The TTF read by FreeType is fontFileName; fontName is only the key the generated
                 * font is stored under in the AssetManager.
                 */
                fontFileName = fontFile
                fontParameters = FreeTypeFontGenerator.FreeTypeFontParameter().apply {
                    // The size is in pixels and differs per entry: LARGE renders boogaloo.ttf at
                    // 35, MEDIUM at 30 and SMALL at 26.
                    size = fontSize
                    shadowColor = Color.BLACK
                    // Each glyph gets a black shadow offset one pixel right and down.
                    shadowOffsetX = 1
                    shadowOffsetY = 1
                    // Linear filtering keeps the glyphs smooth when text is drawn scaled.
                    minFilter = Texture.TextureFilter.Linear
                    magFilter = Texture.TextureFilter.Linear
                }
            }
    ) {
        LARGE(fontName = "big-font", fontSize = 35),
        MEDIUM(fontName = "medium-font", fontSize = 30),
        SMALL(fontName = "small-font", fontSize = 26);
    }
}
