/*
 * Skin-styled label carrying a read-only Boolean; Scene2DSkin.defaultSkin must be set before
 * construction.
 */
package com.solbevo.threetwofive.common.ui

import com.badlogic.gdx.scenes.scene2d.ui.Label
import ktx.scene2d.Scene2DSkin

class BooleanLabel(
    val value: Boolean,
    val text: String,
    style: String = "default"
) : Label(text, Scene2DSkin.defaultSkin, style)
