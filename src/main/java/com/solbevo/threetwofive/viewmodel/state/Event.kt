/*
 * Integer telegram codes that AbstractState.onMessage switches on to pick the payload cast and
 * handler.
 */
package com.solbevo.threetwofive.viewmodel.state

object Event {
    const val ANIMATION = 0
    const val UI = 1
    const val TOUCH_DOWN = 2
    const val TOUCH_UP = 3
    const val TOUCH_DRAG = 4
}
