/*
 * Switches the game's shown screen by type and keeps a stack of previously shown screen types, so
 * Escape or the Android Back key returns to the last one. set pushes the current screen's class
 * before switching, and keyUp first lets the shown screen handle the key, popping the stack only
 * when it does not.
 */
package com.solbevo.threetwofive.view

import com.solbevo.threetwofive.ThreeTwoFive
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.InputAdapter
import java.util.Stack

class ScreenManager(val game: ThreeTwoFive) : InputAdapter() {

    private val history = Stack<Class<out Screen>>()

    inline fun <reified T : Screen> add(screen: T) {
        game.removeScreen(T::class.java)
        game.addScreen(T::class.java, screen)
    }

    inline fun <reified T : Screen> set() {
        set(T::class.java)
    }

    fun <T : Screen> set(type: Class<T>) {
        val currentScreen = game.shownScreen
        history.add(currentScreen.javaClass)
        game.setScreen(type)
    }

    fun goBack() = onBackPressed()

    inline fun <reified T : Screen> remove() {
        game.removeScreen(T::class.java)
    }

    override fun keyUp(keycode: Int): Boolean {
        // Back button on Android, Escape key on desktop
        if (keycode != Keys.ESCAPE && keycode != Keys.BACK) return false
        // we need to give a chance Screen process Back button
        if (game.shownScreen.onBackPressed()) return false
        // let ScreenManager process Back button
        onBackPressed()
        return true
    }

    private fun onBackPressed() {
        // An empty stack makes back do nothing, yet keyUp still returns true and so consumes the
        // key.
        if (history.isNotEmpty()) {
            val previous = history.pop()
            game.setScreen(previous)
        }
    }
}
