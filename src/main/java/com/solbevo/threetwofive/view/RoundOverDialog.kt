/*
 * Builds a scorecard dialog. It has a header row of three player names, one row per configured
 * round, a totals row, and buttons to show tricks or close. Rounds beyond the recorded history
 * show only their label. "Show Tricks" opens a TrickHistoryDialog with the trump suit and trick
 * list given to this dialog, then cancels this one. Any other result fires EVENT_OK.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit
import com.solbevo.threetwofive.model.Trick
import com.solbevo.threetwofive.viewmodel.GameConfig
import com.solbevo.threetwofive.viewmodel.Scorecard
import com.badlogic.gdx.assets.AssetManager
import ktx.scene2d.label
import ktx.scene2d.scene2d

class RoundOverDialog(
    dialogManager: DialogManager,
    private val soundManager: SoundManager,
    private val assets: AssetManager,
    private val gameConfig: GameConfig,
    private val scorecard: Scorecard,
    private val trump: Suit,
    private val trickHistory: List<Trick>
) : AbstractDialog(dialogManager) {

    init {
        // The columns of every row follow this list, so names, round scores and totals line up
        // under the same seat.
        val players = listOf(Seat.WEST, Seat.SOUTH, Seat.EAST)
        val history = scorecard.history

        contentTable.add(scene2d.label("SCORECARD", LABEL_STYLE_TITLE)).colspan(4)
        contentTable.row()
        // The empty label fills the first column, so the names sit above the score columns rather
        // than above the round labels.
        contentTable.add(scene2d.label("")).pad(10f)
        for (player in players) {
            val playerName = getPlayerName(player)
            contentTable.add(scene2d.label(playerName)).padLeft(10f).padRight(10f)
        }
        contentTable.row()

        // round scores
        for (round in 1..gameConfig.numberOfRounds) {
            contentTable.add(scene2d.label("Round $round"))
            val index = round - 1
            // For example, with numberOfRounds 5 and two history entries, rounds 3 to 5 get a
            // label but no score cells.
            if (index < history.size) {
                val record = history[index]
                for (player in players) {
                    contentTable.add(scene2d.label(record[player].toString()))
                }
            }
            contentTable.row()
        }

        // total scores
        contentTable.add(scene2d.label("Total", LABEL_STYLE_TITLE)).pad(10f)
        for (player in players) {
            contentTable.add(scene2d.label(scorecard.getTotalScore(player).toString(), LABEL_STYLE_TITLE))
        }

        buttonTable.row().padTop(20f)
        button("Show Tricks", EVENT_TRICKS)
        buttonTable.row()
        button("OK", EVENT_OK)
    }

    private fun getPlayerName(seat: Seat): String {
        // The !! throws if no configured player sits in this seat.
        val player = gameConfig.players.firstOrNull { it.seat == seat }!!
        return player.name
    }

    override fun result(event: Any) {
        soundManager.play(R.Sounds.CLICK)
        if (event == EVENT_TRICKS) {
            TrickHistoryDialog(dialogManager, soundManager, assets, trump, trickHistory).show()
            cancel()
        }
        else {
            fireEvent(EVENT_OK)
        }
    }

    companion object {
        const val EVENT_OK = 0
        const val EVENT_TRICKS = 1

        private const val LABEL_STYLE_TITLE = "title"
    }
}
