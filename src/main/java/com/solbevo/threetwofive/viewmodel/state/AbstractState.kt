/*
 * Base for the states of a gdx-ai state machine whose owner is GameController. Every lifecycle and
 * input hook is a no-op, so each concrete state overrides only the events it reacts to. Telegrams
 * carry an Event code in message and the payload in extraInfo, and onMessage casts that payload
 * and forwards it to the matching hook.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.ai.fsm.State
import com.badlogic.gdx.ai.msg.Telegram
import com.badlogic.gdx.utils.IntArray

abstract class AbstractState : State<GameController> {

    override fun enter(controller: GameController) {}

    override fun exit(controller: GameController) {}

    override fun update(controller: GameController) {}

    open fun uiEvent(controller: GameController, event: UIEvent) {}

    open fun animationEvent(controller: GameController, event: AnimationEvent) {}

    /**
     * No Event code maps to the key, mouse-move or scroll hooks, so onMessage never calls them.
     */
    open fun keyTyped(controller: GameController, character: Char) {}

    open fun keyDown(controller: GameController, keycode: Int) {}

    open fun keyUp(controller: GameController, keycode: Int) {}

    open fun touchDown(controller: GameController, screenX: Int, screenY: Int,
                       pointer: Int, button: Int) {}

    open fun touchDragged(controller: GameController, screenX: Int, screenY: Int,
                          pointer: Int) {}

    open fun touchUp(controller: GameController, screenX: Int, screenY: Int,
                     pointer: Int, button: Int) {}

    open fun mouseMoved(controller: GameController, screenX: Int, screenY: Int) {}

    open fun scrolled(controller: GameController, amount: Int) {}

    // Dispatches a telegram to the matching handler; input events carry their arguments in an IntArray.
    override fun onMessage(controller: GameController, telegram: Telegram): Boolean {

        // The payload type must match the code; a mismatched extraInfo fails with
        // ClassCastException.
        when (telegram.message) {
            Event.ANIMATION -> animationEvent(controller, telegram.extraInfo as AnimationEvent)
            Event.UI -> uiEvent(controller, telegram.extraInfo as UIEvent)
            Event.TOUCH_DOWN -> {
                val input = telegram.extraInfo as IntArray

                // The sender must fill the libGDX IntArray with screenX, screenY, pointer and
                // button in that order, and a shorter array makes the lookup throw.
                touchDown(controller, input[0], input[1], input[2], input[3])
            }
            Event.TOUCH_UP -> {

                val input = telegram.extraInfo as IntArray

                touchUp(controller, input[0], input[1], input[2], input[3])
            }
            Event.TOUCH_DRAG -> {
                val input = telegram.extraInfo as IntArray

                // A drag carries only three ints: screenX, screenY and pointer.
                touchDragged(controller, input[0], input[1], input[2])
            }
            else ->
                throw IllegalArgumentException("Unsupported telegram = " + telegram.message)
        }

        // Returning false reports the telegram as unhandled even after a hook ran; unknown codes
        // never reach this line because the else branch throws.
        return false
    }

}
