/*
 * Shows a trick's cards as images, with west and east on one row and south below, tinting the
 * current winner's card. The first setTrick creates one image per seat in the trick. Later calls
 * only swap each image's region and reset its colour, then highlight the winner under the trump
 * passed to the constructor.
 */
package com.solbevo.threetwofive.view.component

import com.solbevo.threetwofive.DEFAULT_BATCH_COLOR
import com.solbevo.threetwofive.asset.R
import com.solbevo.threetwofive.model.Card
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.model.Suit
import com.solbevo.threetwofive.model.Trick
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import ktx.scene2d.image
import ktx.scene2d.scene2d

class TrickComponent(assets: AssetManager,
                     private val trump: Suit): Table() {
    private val atlas: TextureAtlas = assets[R.Atlas.GAME.descriptor]

    private val cardImages = LinkedHashMap<Seat, Image>()

    companion object {
        private val HIGHLIGHT_COLOR = Color(0.99f, 1f, 0.7f, 1f)
    }

    fun setTrick(trick: Trick) {
        // Images are created only for the seats in the first trick. A later trick that holds
        // another seat makes the !! below throw.
        if (cardImages.isEmpty()) {
            initialize(trick)
        }

        trick.cards.forEach {
            val image = cardImages[it.key]!!
            image.drawable = TextureRegionDrawable(atlas.findRegion(it.value.id))
            // Resetting to the default colour clears an earlier winner's highlight before
            // updateWinner tints the new one.
            image.color = DEFAULT_BATCH_COLOR
        }

        updateWinner(trump, trick)
    }

    private fun updateWinner(trump: Suit, trick: Trick) {
        // When getWinner returns null, every card stays untinted.
        trick.getWinner(trump)?.let {
            this.cardImages[it]?.color = HIGHLIGHT_COLOR
        }
    }

    private fun createImage(card: Card): Image {
        return scene2d.image(atlas.findRegion(card.id))
    }

    private fun initialize(trick: Trick) {
        trick.cards.forEach { (seat, card) ->
            cardImages[seat] = createImage(card)
        }

        add(cardImages[Seat.WEST]).size(23f * 5, 32f * 5)
        add(cardImages[Seat.EAST]).size(23f * 5, 32f * 5)
        row()
        // colspan(2) lets south span both columns beneath west and east.
        add(cardImages[Seat.SOUTH]).size(23f * 5, 32f * 5).colspan(2)
    }

}
