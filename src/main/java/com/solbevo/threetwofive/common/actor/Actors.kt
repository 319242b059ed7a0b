/*
 * Positions scene2d actors so their center lands on a point; an actor 100 wide and 40 high
 * centered at (200, 300) is placed at (150, 280).
 */
package com.solbevo.threetwofive.common.actor

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor

fun setCenteredAt(actor: Actor, x: Float, y: Float) = actor.setPosition(x - actor.width / 2, y - actor.height / 2)

fun setCenteredAt(actor: Actor, pos: Vector2) = setCenteredAt(actor, pos.x, pos.y)

fun Actor.centeredAt(vector2: Vector2) = setCenteredAt(this, vector2.x, vector2.y)
