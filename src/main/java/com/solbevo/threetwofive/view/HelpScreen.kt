/*
 * Shows the game rules, read from a bundled text file, as a wrapped label inside a scroll pane.
 * Each show rebuilds the stage content, with a spacer row below the pane.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Align
import ktx.scene2d.actors
import ktx.scene2d.label
import ktx.scene2d.scrollPane
import ktx.scene2d.table

class HelpScreen(game: ThreeTwoFive) : Screen(game) {

    companion object {
        private const val RULES_TEXT_FILE = "text/rules.txt"
    }

    override fun show() {
        super.show()
        // Clearing first keeps repeated show calls from stacking duplicate tables.
        stage.clear()

        stage.actors {
            table {
                val table = this
                table.setFillParent(true)
                // add scroll pane
                this@table.scrollPane(style = "default") { scrollPaneCell ->
                    scrollPaneCell.width(viewport.worldWidth - (2 * 20))
                    // Together with the width above, this leaves a 20-unit margin on each side:
                    // for a world width of 480 the pane is 440 wide.
                    scrollPaneCell.padTop(20f).padBottom(20f)
                    setFadeScrollBars(false)
                    // Shows only the vertical scroll bar, since the text wraps and never needs
                    // horizontal scrolling.
                    setScrollBarPositions(false, true)
                    setScrollbarsOnTop(true)
                    setFlickScroll(true)
                    // The file is read again on every show; a missing file makes Gdx throw a
                    // GdxRuntimeException.
                    val text = Gdx.files.internal(RULES_TEXT_FILE).readString("UTF-8")
                    label(text = text, style = "default") {
                        setWrap(true)
                    }
                }
                table.row()
                // add a spacer label to a final row, height defined by banner height
                table.label(text = "", style = "default") {
                    // The empty label is a spacer whose bannerHeight, plus 10 padding, keeps that
                    // much space free under the rules pane.
                    label ->
                    label.height(bannerHeight).pad(10f).align(Align.bottom)
                }
            }
        }
    }

}
