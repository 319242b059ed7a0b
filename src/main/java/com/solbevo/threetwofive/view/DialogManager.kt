/*
 * Gives dialogs a Stage of their own on the supplied viewport, apart from each screen's stage.
 * Callers have to call render every frame, register getInputProcessor for dialog input, and
 * dispose the manager once.
 */
package com.solbevo.threetwofive.view

import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.viewport.Viewport

class DialogManager(viewport: Viewport) : Disposable {
	private val stage = Stage(viewport)

	fun show(dialog: Dialog) {
		dialog.show(stage)
	}

	fun render(delta: Float) {
		stage.act(delta)
		stage.draw()
	}

	fun getInputProcessor(): InputProcessor = stage

	override fun dispose() {
		stage.dispose()
	}
}
