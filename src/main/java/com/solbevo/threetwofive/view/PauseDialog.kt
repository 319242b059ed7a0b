/*
 * Builds the pause menu: a title over four stacked buttons, each tied to one EVENT_ constant. Any
 * press plays a click sound, then passes that integer on through fireEvent for listeners to act
 * on.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import ktx.scene2d.label
import ktx.scene2d.scene2d

class PauseDialog(
    dialogManager: DialogManager,
    private val soundManager: SoundManager
) : AbstractDialog(dialogManager) {

    init {
        contentTable.add(scene2d.label("GAME PAUSED", "title")).padBottom(50f)
        
        button("Resume", EVENT_RESUME)
        buttonTable.row()
        
        button("Settings", EVENT_SETTINGS)
        buttonTable.row()
        
        button("Help", EVENT_HELP)
        buttonTable.row()
        
        button("Leave", EVENT_LEAVE)
    }

    override fun result(event: Any) {
        soundManager.play(R.Sounds.CLICK)
        // The cast holds because every button in this dialog was registered with an Int constant.
        fireEvent(event as Int)
    }

    companion object {
        const val EVENT_RESUME = 0
        const val EVENT_SETTINGS = 1
        const val EVENT_HELP = 2
        const val EVENT_LEAVE = 3
    }
}
