/*
 * Base for untitled dialogs that use the skin's "dark" style, are shown through a DialogManager,
 * and pass integer events to at most one listener.
 */
package com.solbevo.threetwofive.view

import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import ktx.scene2d.Scene2DSkin

abstract class AbstractDialog(protected val dialogManager: DialogManager) :
        Dialog("", Scene2DSkin.defaultSkin, "dark") {
    private var listener: ((Int) -> Unit)? = null

    fun show() {
        dialogManager.show(this)
    }

    protected fun fireEvent(event: Int) {
        this.listener?.invoke(event)
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
