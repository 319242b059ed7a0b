/*
 * Starts one turn. If SOUTH (the human) is next, it prompts, enables the button, tints the cards
 * that may not be played and waits for a touch. Otherwise it plays the bot's move at once and
 * hands off to PLAYING. Both paths leave through PLAYING, and exit clears the context message.
 */
package com.solbevo.threetwofive.viewmodel.state

import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.Application.LOG_DEBUG
import com.badlogic.gdx.Gdx

class PlayState : AbstractState() {

    override fun enter(controller: GameController) {
        if (Gdx.app.logLevel >= LOG_DEBUG)
            Gdx.app.debug("DEBUG", "Play")

        if (controller.nextPlayer === Seat.SOUTH) {

            controller.setContextMessage("Your turn")
            controller.setButtonState(true)

            controller.tintIllegalMoves()
        } else {
            controller.setButtonState(false)

            controller.playBotMove()
            controller.changeState(States.PLAYING)
        }

    }

    override fun touchUp(controller: GameController, screenX: Int, screenY: Int,
                         pointer: Int, button: Int) {
        // Touches count only while SOUTH is to move, and a touch that hits no card is ignored.
        if (controller.nextPlayer === Seat.SOUTH) {
            val card = controller.pickTouchedCard(screenX, screenY)
            if (card != null) {
                controller.setContextMessage("")
                controller.playHumanMove(card)
                // The tint is removed after the move is played and before the state changes, so
                // the hand leaves this state untinted.
                controller.untintIllegalMoves()
                controller.changeState(States.PLAYING)
            }

        }
    }

    override fun exit(controller: GameController) {
        controller.setContextMessage("")
    }
}
