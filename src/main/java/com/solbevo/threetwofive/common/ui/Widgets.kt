/*
 * Builds scene2d widgets through ktx; hyperlinkLabel returns a label whose click listener passes
 * its URL to Gdx.net for the platform to open.
 */
package com.solbevo.threetwofive.common.ui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import ktx.scene2d.label
import ktx.scene2d.scene2d

/** Random library-ish stuff. */
object Widgets {

    /** A label that opens a URL when clicked. */
    fun hyperlinkLabel(text: String, url: String): Label {
        // Needs a label style named "link" in Scene2DSkin.defaultSkin.
        return scene2d.label(text, "link") {
            this.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // Any click opens the URL; the event and coordinates are ignored.
                    Gdx.net.openURI(url)
                }
            })
        }
    }
}
