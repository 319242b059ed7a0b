/*
 * Base stack for player panels, holding a trick label that subclasses place and callers update
 * through setTrickText.
 */
package com.solbevo.threetwofive.view.component

import com.badlogic.gdx.scenes.scene2d.ui.Stack
import ktx.scene2d.label
import ktx.scene2d.scene2d

open class PlayerComponent: Stack() {

    protected val trickLabel = scene2d.label("-", style = "default") {}

    fun setTrickText(text: String) {
        trickLabel.setText(text)
    }
}
