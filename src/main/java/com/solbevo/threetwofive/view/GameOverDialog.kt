/*
 * Builds an end-of-game dialog that shows who won, the player names and total scores for three
 * seats, and two buttons. All layout is done once in init, reading the winner from the controller
 * and the names and totals from the game config and scorecard. When a button is chosen, result
 * plays a click sound and fires that button's Int event code.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Seat.EAST
import com.solbevo.threetwofive.model.Seat.SOUTH
import com.solbevo.threetwofive.model.Seat.WEST
import com.solbevo.threetwofive.viewmodel.GameConfig
import com.solbevo.threetwofive.viewmodel.GameController
import com.solbevo.threetwofive.viewmodel.Scorecard
import ktx.scene2d.Scene2DSkin
import ktx.scene2d.label
import ktx.scene2d.scene2d

/**
 * gameConfig and scorecard default to the controller's own, so callers normally pass only the
 * three managers and the controller.
 */
class GameOverDialog(
    dialogManager: DialogManager,
    private val soundManager: SoundManager,
    private val controller: GameController,
    private val gameConfig: GameConfig = controller.gameConfig,
    private val scorecard: Scorecard = controller.scorecard
) : AbstractDialog(dialogManager) {

    companion object {
        /**
         * These codes are passed as the button result objects and come back through result, which
         * casts them to Int.
         */
        const val EVENT_NEW_GAME = 0
        const val EVENT_EXIT = 1
        private const val LABEL_STYLE_TITLE = "title"
    }

    init {
        // This fixed order sets the left-to-right column order of both the name row and the score
        // row, giving three columns to match colspan(3).
        val locations = listOf(WEST, SOUTH, EAST)
        contentTable.apply {
            add(scene2d.label("GAME OVER", LABEL_STYLE_TITLE, Scene2DSkin.defaultSkin)).colspan(3).padBottom(60f)
            row()
            // read the winner of this game
            val gameWinner = controller.gameWinner
            gameWinner.let {
                // Only SOUTH gets the "YOU WON" text, and every other seat gets the winner's name
                // instead.
                if (it == SOUTH) {
                    add(scene2d.label("YOU WON")).colspan(3)
                    row()
                    add(scene2d.label("Congratulations")).colspan(3).padBottom(20f)
                } else {
                    val winner = getPlayerName(gameWinner).uppercase()
                    add(scene2d.label("$winner WON")).colspan(3)
                    row()
                    add(scene2d.label("So close, better luck next time")).colspan(3).padBottom(20f)
                }
            }
            row()
            for (seat in locations) {
                val nameLabel = scene2d.label(getPlayerName(seat))
                add(nameLabel).padLeft(10f).padRight(10f)
            }
            row()
            for (seat in locations) {
                val score = scene2d.label(scorecard.getTotalScore(seat).toString(), LABEL_STYLE_TITLE, Scene2DSkin.defaultSkin)
                add(score)
            }
        }
        buttonTable.row().padTop(60f)
        button("New Game", EVENT_NEW_GAME)
        buttonTable.row()
        button("Leave", EVENT_EXIT)
    }

    /**
     * Takes the first player whose seat matches; the !! throws NullPointerException if gameConfig
     * has no player for that seat.
     */
    private fun getPlayerName(seat: Seat): String {
        val playerData = gameConfig.players.firstOrNull { it.seat == seat }
        return playerData!!.name
    }

    override fun result(event: Any) {
        soundManager.play(R.Sounds.CLICK)
        // The cast holds because both buttons pass an Int constant as their result.
        fireEvent(event as Int)
    }

}
