@file:JvmName("CardObjectKt")

package com.solbevo.threetwofive.view.`object`

import com.badlogic.gdx.math.Vector2

/**
 * Shared card size in world units.
 */
internal const val CARD_WIDTH: Float = 115f
internal const val CARD_HEIGHT: Float = 160f
/**
 * Mutable and shared, so changing it moves where every card starts.
 */
internal val ARC_CENTER = Vector2(225f, -80f)
private const val ACE = 'a'
private const val TRUMP_POSTFIX = "_trump"
