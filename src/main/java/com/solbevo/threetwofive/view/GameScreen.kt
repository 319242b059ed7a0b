/*
 * Runs one game, creating the model and controller when the screen is constructed and building the
 * view only on the first show. Each frame, the controller and stage advance only while the
 * controller is not paused, but the stage and view are still drawn, so a paused game stays visible
 * and frozen. Showing or resuming clears the pause flag, while hiding or pausing sets it.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.solbevo.threetwofive.model.Model
import com.solbevo.threetwofive.viewmodel.GameConfig
import com.solbevo.threetwofive.viewmodel.GameController
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.InputProcessor

class GameScreen(game: ThreeTwoFive, gameConfig: GameConfig) : Screen(game) {

    /**
     * Guards view creation so that later show calls reuse the same GameView.
     */
    private var initialized = false
    private val model: Model
    private val controller: GameController
    private lateinit var view: GameView

    init {
        model = Model(gameConfig)
        controller = GameController(gameConfig, game.viewport, model)
    }

    override fun show() {
        super.show()
        if (!initialized) {
            initialized = true
            view = GameView(game, controller, stage, assets, controller.animationManager, game.dialogManager, soundManager, screenManager)
        }
        controller.paused = false
    }

    override fun render(delta: Float) {
        super.render(delta)

        // While paused, no time passes for the controller or stage actions, but drawing continues
        // below.
        if (!controller.paused) {
            controller.update(delta)
            stage.act(delta)
        }

        stage.draw()
        view.render(delta)
    }

    override fun renderStage(delta: Float) {
        // NO-OP, render handled directly
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        controller.resize(viewport.worldWidth, viewport.worldHeight, bannerHeight)
        // resize can arrive before the first show, when the view has not been built yet.
        if (this::view.isInitialized) {
            view.resize(width, height)
        }
    }

    override fun pause() {
        controller.paused = true
    }

    override fun hide() {
        controller.paused = true
    }

    override fun resume() {
        controller.paused = false
    }

    /**
     * A new multiplexer is built on every access; the base processor gets each event first, and
     * the controller sees it only if that processor does not handle it.
     */
    override val inputProcessor: InputProcessor get() {
        val multiplexer = InputMultiplexer()
        multiplexer.addProcessor(super.inputProcessor)
        multiplexer.addProcessor(controller)
        return multiplexer
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed, after the controller's paused() call
        // has run.
        controller.paused()
        return true
    }

}
