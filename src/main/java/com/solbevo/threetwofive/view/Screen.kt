/*
 * Base class for the game's screens. It takes shared services from the game object and owns a
 * Stage built on the game's viewport and batch. Each frame it draws a background region centered
 * behind the stage. show loads the region named by the background preference from the UI atlas.
 * Both show and resize rescale that region to cover the world, so subclasses that override show
 * should call super.show.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.asset.R
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Scaling
import ktx.app.KtxScreen

abstract class Screen(
    val game: ThreeTwoFive
) : KtxScreen {
    val fileResolver = game.fileResolver
    val assets = game.assetManager
    val viewport = game.viewport
    val batch = game.batch
    val stage = Stage(viewport, batch).apply {
        isDebugAll = game.drawDebugLines
    }
    val screenManager = game.screenManager
    val preferences = game.preferences
    val soundManager = game.soundManager
    val framework = game.framework

    private val backgroundSize = Vector2()
    private val worldSize = Vector2()
    private var background: TextureRegion? = null

    override fun show() {
        refreshBackground()
    }

    override fun resize(width: Int, height: Int) {
        resizeBackground()
    }

    open val inputProcessor: InputProcessor
        get() = stage

    override fun render(delta: Float) {
        // The batch takes the camera's matrix only when it is non-null; otherwise the batch keeps
        // its previous projection.
        game.camera.combined?.let { batch.projectionMatrix = it }
        batch.begin()
        batch.draw(
            background,
            worldSize.x / 2.0f - backgroundSize.x / 2.0f,
            worldSize.y / 2.0f - backgroundSize.y / 2.0f,
            backgroundSize.x,
            backgroundSize.y
        )
        batch.end()

        renderStage(delta)
    }

    protected open fun renderStage(delta: Float) {
        stage.act(delta)
        stage.draw()
    }

    open fun onBackPressed(): Boolean = false

    protected fun refreshBackground() {
        background = assets[R.Atlas.UI.descriptor].findRegion(preferences.background)
        resizeBackground()
    }

    private fun resizeBackground() {
        val temporaryBackground = background
        if (temporaryBackground != null) {
            worldSize.x = viewport.worldWidth
            worldSize.y = viewport.worldHeight
            // Scaling.fill keeps the aspect ratio and grows the region until it covers both world
            // sides, so the centered draw crops any overflow evenly. For example, a 100x200 region
            // in a 400x400 world becomes 400x800 and is drawn at y -200.
            backgroundSize.set(
                Scaling.fill.apply(
                    temporaryBackground.regionWidth.toFloat(),
                    temporaryBackground.regionHeight.toFloat(),
                    viewport.worldWidth,
                    viewport.worldHeight
                )
            )
        }
    }

    val bannerHeight: Float get() {
        // World units per screen pixel turn the banner's pixel height (dp times density) into
        // world units, and 10 units of spacing are added.
        val bannerSizeScale = viewport.worldWidth / viewport.screenWidth
        return game.adService.getBannerHeightDp() * Gdx.graphics.density * bannerSizeScale + 10f
    }
}
