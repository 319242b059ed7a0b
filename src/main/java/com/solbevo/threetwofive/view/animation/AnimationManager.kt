/*
 * Runs every tween through one shared TweenManager. The play overloads attach a callback and start
 * the tween on that manager, and update(delta) advances them all. Nothing moves unless update is
 * called each frame. The one-argument play reads defaultCallback when it is called, so it uses
 * null until setDefaultCallback has run.
 */
package com.solbevo.threetwofive.view.animation

import aurelienribon.tweenengine.BaseTween
import aurelienribon.tweenengine.TweenCallback
import aurelienribon.tweenengine.TweenManager

class AnimationManager {

    private val tweenManager = TweenManager()
    private var defaultCallback: TweenCallback? = null

    fun play(tween: BaseTween<*>) {
        tween.setCallback(defaultCallback)
        tween.start(tweenManager)
    }

    fun play(tween: BaseTween<*>, callback: TweenCallback) {
        tween.setCallback(callback)
        tween.start(tweenManager)
    }

    fun play(tween: BaseTween<*>, callback: () -> Unit) {
        // Adapts a plain Kotlin lambda to TweenCallback, ignoring the event type and source, so
        // the lambda runs on every callback trigger the tween allows.
        tween.setCallback { _, _ -> callback() }
        tween.start(tweenManager)
    }

    fun update(delta: Float) {
        tweenManager.update(delta)
    }

    fun setDefaultCallback(callback: TweenCallback) {
        this.defaultCallback = callback
    }
}
