/*
 * Computes screen positions for players, cards and UI elements from the world size and banner
 * height, plus the angle range of the card arc. resize first updates the edge anchors, centers and
 * y scale, then rewrites every position into the same Vector2 objects. Holders of those vectors
 * therefore see new values without fetching them again.
 */
package com.solbevo.threetwofive.viewmodel

import com.solbevo.threetwofive.ARC_RADIUS_OUTER
import com.solbevo.threetwofive.WORLD_HEIGHT
import com.solbevo.threetwofive.WORLD_WIDTH
import com.solbevo.threetwofive.model.Seat
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import ktx.math.vec2
import kotlin.math.asin

class Coordinates {
    private var bannerHeight = 50f
    private var yRatio = 1f
    private var top = WORLD_HEIGHT
    private var bottom = 0f + bannerHeight
    private var left = 0f
    private var right = WORLD_WIDTH
    private var centerX = WORLD_WIDTH / 2f
    private var centerY = WORLD_HEIGHT / 2f

    val playerEast: Vector2 = vec2()
    val playerWest: Vector2 = vec2()
    val playerSouth: Vector2 = vec2()

    val cardEast = vec2()
    val cardEastStart = vec2()
    val cardWest = vec2()
    val cardWestStart = vec2()
    val cardSouth = vec2()
    val cardSouthStart = vec2()
    private val cardCenter = vec2()
    val arcCenter = vec2()

    val trumpComponent = vec2()
    val buttonComponent = vec2()
    val scoreComponent = vec2()
    val messageComponent = vec2()
    val trumpPicker = vec2()

    /** Calculate card arc angles for fitting cards to screen */
    var arcLeftDegrees: Float = 0f
    var arcRightDegrees: Float = 0f

    fun resize(
        worldWidth: Float,
        worldHeight: Float,
        bannerHeightInWorldUnit: Float,
    ) {
        // Anchors must be set first, because resizeCoordinates reads top, bottom, the centers and
        // yRatio.
        resizeAnchors(bannerHeightInWorldUnit, worldHeight, worldWidth)
        resizeCoordinates(worldHeight, worldWidth)
    }

    private fun resizeAnchors(
        bannerHeightInWorldUnit: Float,
        worldHeight: Float,
        worldWidth: Float,
    ) {
        // Calculate dimension
        bannerHeight = bannerHeightInWorldUnit
        top = worldHeight
        bottom = 0f + bannerHeightInWorldUnit
        left = 0f
        right = worldWidth
        centerX = worldWidth / 2f
        centerY = worldHeight / 2f
        // yRatio uses the WORLD_HEIGHT constant, not the worldHeight argument. A banner a tenth of
        // WORLD_HEIGHT gives 0.9, so yScale(280f) becomes 252.
        yRatio = (1 - bannerHeightInWorldUnit / WORLD_HEIGHT)
    }

    private fun resizeCoordinates(worldHeight: Float, worldWidth: Float) {
        // Player anchors come first because the trump, button and side card positions below are
        // offset from their y values.
        playerEast.set(right - 50f, top - yScale(280f))
        playerWest.set(left + 50f, top - yScale(280f))
        playerSouth.set(centerX, bottom + yScale(22.5f))

        scoreComponent.set(centerX, top - yScale(50f))

        trumpComponent.set(left + 48f, playerWest.y - yScale(240f))
        buttonComponent.set(right - 48f, playerEast.y - yScale(240f))

        cardWest.set(centerX - 58.5f, playerWest.y)
        cardWestStart.set(left - 60f, cardWest.y)
        cardEast.set(centerX + 58.5f, playerEast.y)
        cardEastStart.set(right + 60f, cardEast.y)
        cardSouth.set(centerX, cardWest.y - 160f)
        // bottom equals bannerHeight, so this always resolves to y = -90, below the bottom edge.
        cardSouthStart.set(centerX, bottom - bannerHeight - 90f)

        messageComponent.set(centerX, cardSouth.y - yScale(150f))

        trumpPicker.set(centerX, cardWest.y - yScale(100f))
        cardCenter.set(centerX, cardWest.y - 80f)
        arcCenter.set(centerX, bottom - 140f)

        val radius = ARC_RADIUS_OUTER
        // asin gives half the angle subtended by a chord of worldWidth - 30 on the arc circle; it
        // is doubled, then converted to degrees.
        var angle = 2f * asin((worldWidth - 30) / (2f * radius))
        angle = angle * (180 / MathUtils.PI)
        // A chord wider than the diameter pushes the asin argument past 1 and yields NaN, so 90
        // degrees is used instead.
        if (angle.isNaN()) angle = 90f
        arcLeftDegrees = (180f - angle) / 2f
        arcRightDegrees = (180f + angle) / 2f
        // The span is centred on 90: angle 60 gives 60 and 120, while 120 gives 30 and 150, which
        // are clamped to 50 and 130.
        arcLeftDegrees = MathUtils.clamp(arcLeftDegrees, 50f, 90f)
        arcRightDegrees = MathUtils.clamp(arcRightDegrees, 90f, 130f)
    }

    private fun yScale(y: Float): Float = yRatio * y

    /**
     * Returns the shared vectors, not copies; SOUTH and any other seat fall through to cardSouth.
     */
    fun getCardCoordinates(seat: Seat): Vector2 {
        return when (seat) {
            Seat.WEST -> cardWest
            Seat.EAST -> cardEast
            else -> cardSouth
        }
    }

    fun getCardCenter(): Vector2 = cardCenter

    fun getCardStartCoordinates(seat: Seat): Vector2 {
        return when (seat) {
            Seat.WEST -> cardWestStart
            Seat.EAST -> cardEastStart
            else -> cardSouthStart
        }
    }
}
