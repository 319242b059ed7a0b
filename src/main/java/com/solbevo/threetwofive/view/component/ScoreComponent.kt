/*
 * Lays out a two-row table with names on top and scores below, in columns ordered west, south and
 * east. Names are read once from the player list at construction. Scores start at "0" and change
 * only through setScore, which finds the seat's label in scoreLabelMap.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.viewmodel.PlayerData
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import ktx.scene2d.label
import ktx.scene2d.scene2d

class ScoreComponent(players: List<PlayerData>): Table() {
    private val scoreWestLabel: Label =
        scene2d.label("0", style = "title") { }
    private val scoreEastLabel =
        scene2d.label("0", style = "title") { }
    private val scoreSouthLabel =
        scene2d.label("0", style = "title") { }

    private val scoreLabelMap = mapOf(
        Seat.WEST to scoreWestLabel,
        Seat.SOUTH to scoreSouthLabel,
        Seat.EAST to scoreEastLabel)

    init {
        scoreWestLabel.setAlignment(Align.right)
        scoreSouthLabel.setAlignment(Align.center)
        scoreEastLabel.setAlignment(Align.left)

        // If a seat appears twice, associate keeps the last name; a missing west, east or south
        // entry makes the !! below throw.
        val nameMap = players.associate { it.seat to it.name }

        val westLabel = scene2d.label(nameMap[Seat.WEST]!!, style="default") { }
        val eastLabel = scene2d.label(nameMap[Seat.EAST]!!, style="default") { }
        val southLabel = scene2d.label(nameMap[Seat.SOUTH]!!, style="default") { }

        add(westLabel).align(Align.right)
        add(southLabel).align(Align.center).padRight(30f).padLeft(30f)
        add(eastLabel).align(Align.left)
        row()
        add(scoreLabelMap[Seat.WEST]).align(Align.right)
        add(scoreLabelMap[Seat.SOUTH]).align(Align.center)
        add(scoreLabelMap[Seat.EAST]).fillX().align(Align.left)
    }

    fun setScore(seat: Seat, score: Int) {
        // A seat that is not in scoreLabelMap has no label, so the !! throws.
        scoreLabelMap[seat]!!.setText(score)
    }
}
