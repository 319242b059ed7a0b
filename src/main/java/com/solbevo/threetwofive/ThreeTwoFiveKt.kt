@file:JvmName("ThreeTwoFiveKt")

package com.solbevo.threetwofive

import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import kotlin.math.asin

const val WORLD_WIDTH = 450f
const val WORLD_HEIGHT = 900f
const val CARD_WIDTH = 115f
const val CARD_HEIGHT = 160f
/**
 * The outer radius also sets CARD_WIDTH_DEGREES: 2*asin(115/700) ≈ 0.330 rad ≈ 18.9°, the arc
 * angle one card spans.
 */
const val ARC_RADIUS_OUTER = 350f
const val ARC_RADIUS_MIDDLE = 275f
const val ARC_RADIUS_INNER = 200f

val CARD_WIDTH_DEGREES = 2f * asin(CARD_WIDTH / (2f * ARC_RADIUS_OUTER)) * MathUtils.radiansToDegrees

/**
 * Three entries share the hd folder, so they differ only in which screen sizes they match.
 */
val RESOLUTIONS = arrayOf(
  // Asset resolutions, smallest first
  ResolutionFileResolver.Resolution(337, 600, "md"),
  ResolutionFileResolver.Resolution(450, 800, "hd"),
  ResolutionFileResolver.Resolution(585, 1040, "hd"),
  ResolutionFileResolver.Resolution(720, 1280, "hd"),
)

val DEFAULT_BATCH_COLOR: Color = Color(1f, 1f, 1f, 1f)
