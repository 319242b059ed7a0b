/*
 * Gives every InputProcessor callback a default body returning false, so an implementer overrides
 * only the ones it needs. In libGDX a false return marks the event as unhandled, which lets an
 * InputMultiplexer offer it to the next processor.
 */
package ktx.app

import com.badlogic.gdx.InputProcessor

/**
 * Empty implementation of [InputProcessor]. Extend if you only need to implement some callbacks.
 */
interface KtxInputAdapter: InputProcessor {
    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean = false

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean = false

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean = false

    override fun mouseMoved(screenX: Int, screenY: Int): Boolean = false

    override fun keyTyped(character: Char): Boolean = false

    override fun keyDown(keycode: Int): Boolean = false

    override fun keyUp(keycode: Int): Boolean = false

    override fun scrolled(amountX: Float, amountY: Float): Boolean = false
}
