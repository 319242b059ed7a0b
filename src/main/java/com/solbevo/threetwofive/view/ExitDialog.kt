/*
 * Asks whether to leave, with Yes and No buttons whose Int codes reach result; result plays a
 * click and passes the code on to fireEvent.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import ktx.scene2d.label
import ktx.scene2d.scene2d

class ExitDialog(dialogManager: DialogManager, private val soundManager: SoundManager) :
	AbstractDialog(dialogManager) {
	init {
		contentTable.add(scene2d.label("Do You Want To Leave?", "title")).padBottom(70f)
		button("Yes", EVENT_YES)
		// Starting a new button row stacks No under Yes.
		buttonTable.row()
		button("No", EVENT_NO)
	}

	override fun result(event: Any) {
		soundManager.play(R.Sounds.CLICK)
		// The cast holds because both buttons pass Int constants; any other object would throw
		// ClassCastException.
		fireEvent(event as Int)
	}

	companion object {
		const val EVENT_YES = 1
		const val EVENT_NO = 2
	}
}
