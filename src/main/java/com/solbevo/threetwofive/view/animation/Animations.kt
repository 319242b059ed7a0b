/*
 * Builds Universal Tween Engine timelines that move card and card-back objects between screen
 * positions taken from Coordinates. It lays out the hand, a card being played, dealing, clearing a
 * trick and card exchanges. Timelines are returned unstarted for the caller to run. Several
 * builders also set positions or the alive flag immediately, so creating a timeline already
 * changes object state. Some timelines are tagged with an AnimationEvent user data value that
 * callbacks can read to tell which animation finished.
 */
package com.solbevo.threetwofive.view.animation

import aurelienribon.tweenengine.Timeline
import aurelienribon.tweenengine.Tween
import aurelienribon.tweenengine.TweenCallback
import aurelienribon.tweenengine.equations.Quad
import com.solbevo.threetwofive.ARC_RADIUS_MIDDLE
import com.solbevo.threetwofive.CARD_WIDTH_DEGREES
import com.solbevo.threetwofive.model.Seat
import com.solbevo.threetwofive.view.`object`.CardObject
import com.solbevo.threetwofive.view.`object`.GameObject
import com.solbevo.threetwofive.viewmodel.Coordinates
import com.solbevo.threetwofive.viewmodel.state.AnimationEvent
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Array
import ktx.math.vec2

class Animations(private val coordinates: Coordinates) {

    fun createHandAnimation(hand: Array<CardObject>): Timeline {
        return createHandAnimation(hand, coordinates.arcLeftDegrees, coordinates.arcRightDegrees, coordinates.arcCenter)
    }

    private fun createHandAnimation(
        hand: Array<CardObject>,
        arcLeftDegrees: Float,
        arcRightDegrees: Float,
        arcCenter: Vector2
    ): Timeline {
        var nextTheta: Float
        val cardWidth = CARD_WIDTH_DEGREES
        // Worked example with a made-up card width of 10 and an arc from 60 to 120 degrees, so
        // arcWidth is 60. Four cards take 40 < 60, so step is 10, offset is 10 and the centres
        // fall at 75, 85, 95 and 105. Eight cards take 80, so step is 50/7 ≈ 7.14 and the centres
        // run from 65 to 115, putting the outer edges exactly on the arc ends.
        val arcWidth = arcRightDegrees - arcLeftDegrees
        val step: Float
        val offset: Float

        // The size == 1 check keeps a single card out of the else branch, where hand.size - 1
        // would divide by zero.
        if (hand.size == 1 || hand.size * cardWidth < arcWidth) {
            // total angle of all cards is less than total arc width
            step = cardWidth
            offset = (arcWidth - hand.size * cardWidth) / 2
            nextTheta = arcLeftDegrees + offset + cardWidth / 2
        } else {
            // total angle is more than total arc width
            step = (arcWidth - cardWidth) / (hand.size - 1)
            offset = 0f
            nextTheta = arcLeftDegrees + offset + cardWidth / 2
        }

        val handAnimation = Timeline.createSequence()
        val parallel = Timeline.createParallel()

        for (gameObject in hand) {
            val x = toArcX(arcCenter, nextTheta)
            val y = toArcY(arcCenter, nextTheta)

            parallel.push(moveTo(gameObject, x, y))
            // Tilts each card along the radius, so a card at 90 degrees stands upright (0) and one
            // at 75 leans by 15.
            parallel.push(rotate(gameObject, 90 - nextTheta))

            nextTheta += step
        }

        // The pause inside the tagged parallel, plus the one after it, keeps the timeline running
        // 0.6 s past the longest 0.5 s move.
        parallel.pushPause(0.6f)
        parallel.setUserData(AnimationEvent.HAND)
        handAnimation.push(parallel)
        handAnimation.pushPause(0.6f)

        return handAnimation
    }

    fun createPlayAnimation(seat: Seat, target: CardObject): Timeline {
        // A card from the SOUTH seat leaves from where it already sits. Cards from other seats
        // appear at that seat's start point.
        val start = if (seat == Seat.SOUTH) vec2(target.x, target.y) else coordinates.getCardStartCoordinates(seat)
        val end = coordinates.getCardCoordinates(seat)
        // A seat with a nonzero ordinal snaps to 120 degrees before the flight, while the
        // ordinal-0 seat keeps its current rotation. Either way the card ends up at 0.
        val rotation = if (seat.ordinal > 0) 120f else target.rotation

        // Moves the card at build time, not when the timeline starts.
        target.setPos(start)

        val sequence = Timeline.createSequence()

        if (seat != Seat.SOUTH)
            // A card from any seat but SOUTH waits 0.3 s before moving, so its total is 0.7 s
            // against 0.4 s for SOUTH.
            sequence.pushPause(0.3f)

        // A zero-duration rotation tween applies the start rotation instantly as the first step of
        // the sequence.
        sequence.push(Tween.to(target, GameObjectAccessor.ROTATION, 0.0f).target(rotation))
                .beginParallel()
                .push(Tween.to(target, GameObjectAccessor.POS_XY, 0.4f)
                        .target(end.x, end.y)
                        .ease(Quad.OUT))
                .push(Tween.to(target, GameObjectAccessor.ROTATION, 0.4f)
                        .target(0f))
                .end()

        sequence.setCallbackTriggers(TweenCallback.END)

        // The returned object is the outer wrapper, which carries the PLAY tag. The END trigger
        // set just above belongs to the inner sequence.
        val wrapper = Timeline.createSequence()
        wrapper.push(sequence)
        wrapper.setUserData(AnimationEvent.PLAY)

        return wrapper
    }

    fun createDealAnimation(cardBack: GameObject, dealer: Seat): Timeline {
        val dealerCoordinates = coordinates.getCardStartCoordinates(dealer)

        val timeline = Timeline.createSequence()
        cardBack.alive = true
        cardBack.setPos(dealerCoordinates)

        timeline.pushPause(0.8f)

        var seat = dealer
        var i = 0
        // Advances the seat three times from the dealer, skipping any step that lands back on the
        // dealer, and flies the card back once for each other seat reached.
        while (i < 3) {
            seat = seat.next()

            if (seat != dealer) {
                val seatCoordinates = coordinates.getCardStartCoordinates(seat)

                // The zero-duration move snaps the card back to the dealer before each 0.5 s
                // flight, so every pass starts at the dealer.
                timeline.push(moveTo(cardBack, dealerCoordinates.x, dealerCoordinates.y, 0f))
                timeline.push(moveTo(cardBack, seatCoordinates.x, seatCoordinates.y))
            }
            i++
        }

        timeline.setUserData(AnimationEvent.DEAL)

        return timeline
    }

    /**
     * Reads targets 0, 1 and 2 only, so at least three cards are required and any extra ones are
     * not animated. The total runs 0.3 + 0.3 + 0.1 + 0.3 + 0.3 = 1.3 s.
     */
    fun createClearTableAnimation(winner: Seat, targets: Array<CardObject>): Timeline {
        val cardCenter = coordinates.getCardCenter()
        val winnerCoordinates = coordinates.getCardStartCoordinates(winner)

        val sequence = Timeline.createSequence()
                .pushPause(0.3f)
                // move towards the center
                .beginParallel()
                .push(Tween.to(targets.get(0), GameObjectAccessor.POS_XY, 0.3f)
                        .target(cardCenter.x, cardCenter.y)
                        .ease(Quad.OUT))
                .push(Tween.to(targets.get(1), GameObjectAccessor.POS_XY, 0.3f)
                        .target(cardCenter.x, cardCenter.y)
                        .ease(Quad.OUT))
                .push(Tween.to(targets.get(2), GameObjectAccessor.POS_XY, 0.3f)
                        .target(cardCenter.x, cardCenter.y)
                        .ease(Quad.OUT))
                .end()
                .pushPause(0.1f)
                // move towards the winner
                .beginParallel()
                .push(Tween.to(targets.get(0), GameObjectAccessor.POS_XY, 0.3f)
                        .target(winnerCoordinates.x, winnerCoordinates.y)
                        .ease(Quad.OUT))
                .push(Tween.to(targets.get(1), GameObjectAccessor.POS_XY, 0.3f)
                        .target(winnerCoordinates.x, winnerCoordinates.y)
                        .ease(Quad.OUT))
                .push(Tween.to(targets.get(2), GameObjectAccessor.POS_XY, 0.3f)
                        .target(winnerCoordinates.x, winnerCoordinates.y)
                        .ease(Quad.OUT))
                .end()
                .pushPause(0.3f)

        sequence.setUserData(AnimationEvent.TABLE_CLEARED)

        return sequence
    }

    /**
     * Starts from the card's current position, gathers it to the table centre while straightening
     * it, pauses 0.3 s, then sends it to the receiving seat, for 1.5 s in total.
     */
    fun createHumanToBotExchangeAnimation(gameObject: GameObject, to: Seat): Timeline {
        val toCoordinates = coordinates.getCardStartCoordinates(to)

        gameObject.alive = true

        val animation = Timeline.createSequence()
        animation.beginParallel()
                .push(
                    moveTo(
                        gameObject,
                        coordinates.getCardCenter(),
                        0.6f).ease(Quad.OUT))
                .push(rotate(gameObject, 0f, 0.6f))
                .end()
                .pushPause(0.3f)
                .push(moveTo(gameObject, toCoordinates, 0.6f)
                        .ease(Quad.OUT))

        return animation
    }

    /**
     * Places the card at the giving seat immediately, then after 0.3 s brings it to the centre
     * upright, ending with another 0.3 s pause.
     */
    fun createBotToCenterExchangeAnimation(gameObject: GameObject, from: Seat): Timeline {
        val fromCoordinates = coordinates.getCardStartCoordinates(from)

        gameObject.alive = true
        gameObject.setPos(fromCoordinates)

        val animation = Timeline.createSequence()
        animation.pushPause(0.3f)
                .beginParallel()
                .push(moveTo(gameObject, coordinates.getCardCenter(), 0.6f)
                        .ease(Quad.OUT))
                .push(rotate(gameObject, 0f, 0.6f))
                .end()
                .pushPause(0.3f)

        return animation
    }

    /**
     * Shows a card travelling from one seat to another and back to its starting seat, for 0.6 +
     * 0.5 + 0.6 = 1.7 s.
     */
    fun createBotToBotExchangeAnimation(gameObject: GameObject, from: Seat, to: Seat): Timeline {
        val fromCoordinates = coordinates.getCardStartCoordinates(from)
        val toCoordinates = coordinates.getCardStartCoordinates(to)

        gameObject.alive = true
        gameObject.setPos(fromCoordinates)

        val animation = Timeline.createSequence()
        animation.push(moveTo(gameObject, toCoordinates, 0.6f))
        animation.pushPause(0.5f)
                .push(moveTo(gameObject, fromCoordinates, 0.6f))

        return animation
    }

    fun dealAnimation(deckFace: GameObject, cardFace: GameObject, dealer: Seat): Timeline {
        deckFace.alive = true
        cardFace.alive = true

        val dealerCoordinates = coordinates.getCardStartCoordinates(dealer)
        val centerCoordinates = coordinates.getCardCenter()

        deckFace.setPos(dealerCoordinates)
        cardFace.setPos(dealerCoordinates)

        val timeline = Timeline.createSequence()
        timeline.pushPause(0.2f)
                .beginParallel()
                .push(moveTo(deckFace, centerCoordinates, 0.3f)
                        .ease(Quad.OUT))
                .push(moveTo(cardFace, centerCoordinates, 0.3f)
                        .ease(Quad.OUT))
                .end()
                .pushPause(0.4f)

        // Deals to three seats in turn, starting with the one after the dealer.
        var seat = dealer.next()

        var i = 1
        while (i < 4) {
            val seatCoordinates = coordinates.getCardStartCoordinates(seat)

            // Each seat gets five flights of 0.15 s while the card turns to -60 degrees. Each
            // flight is followed by an instant snap back to the centre, upright. That makes 15
            // flights lasting 2.25 s in total.
            for (j in 1..5) {
                timeline.beginParallel()
                        .push(moveTo(cardFace, seatCoordinates, 0.15f)
                                .ease(Quad.OUT))
                        .push(rotate(cardFace, -60f, 0.15f))
                        .end()
                        .beginParallel()
                        .push(moveTo(cardFace, centerCoordinates, 0f))
                        .push(rotate(cardFace, 0f, 0f))
                        .end()
            }

            seat = seat.next()
            i++
        }

        // Once dealing ends, the deck and the flying card return together to the dealer.
        timeline.pushPause(0.4f)
                .beginParallel()
                .push(moveTo(deckFace, dealerCoordinates, 0.3f)
                        .ease(Quad.OUT))
                .push(moveTo(cardFace, dealerCoordinates, 0.3f)
                        .ease(Quad.OUT))
                .end()

        return timeline
    }
    /**
     * At 0 degrees the point sits at the far left and at 90 straight above the centre, so a
     * growing angle moves it rightwards.
     */
    private fun toArcX(arcCenter: Vector2, degrees: Float): Float {
        return arcCenter.x - MathUtils.cosDeg(degrees) * ARC_RADIUS_MIDDLE
    }

    /**
     * Sine peaks at 90 degrees, so the middle of the arc is its highest point, one radius above
     * the centre.
     */
    private fun toArcY(arcCenter: Vector2, degrees: Float): Float {
        return arcCenter.y + MathUtils.sinDeg(degrees) * ARC_RADIUS_MIDDLE
    }

    /**
     * Default move lasts 0.5 s.
     */
    private fun moveTo(target: GameObject, targetX: Float, targetY: Float): Tween {
        return Tween.to(target, GameObjectAccessor.POS_XY, 0.5f).target(targetX, targetY)
    }

    /**
     * Used with a duration of 0 for instant repositioning inside a timeline.
     */
    private fun moveTo(target: GameObject, targetX: Float, targetY: Float, duration: Float): Tween {
        return Tween.to(target, GameObjectAccessor.POS_XY, duration).target(targetX, targetY)
    }

    /**
     * The vector's x and y are read when the tween is built, so changing the vector afterwards
     * does not move the target.
     */
    private fun moveTo(target: GameObject, targetXY: Vector2, duration: Float): Tween {
        return Tween.to(target, GameObjectAccessor.POS_XY, duration).target(targetXY.x, targetXY.y)
    }

    /**
     * Default rotation lasts 0.5 s.
     */
    private fun rotate(target: GameObject, rotation: Float): Tween {
        return Tween.to(target, GameObjectAccessor.ROTATION, 0.5f).target(rotation)
    }

    /**
     * A duration of 0 snaps the rotation immediately, as in the reset step of the deal.
     */
    private fun rotate(target: GameObject, rotation: Float, duration: Float): Tween {
        return Tween.to(target, GameObjectAccessor.ROTATION, duration).target(rotation)
    }
}
