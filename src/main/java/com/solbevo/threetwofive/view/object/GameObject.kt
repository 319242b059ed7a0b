/*
 * Holds a texture region together with position, size, origin, scale, rotation and an alive flag,
 * for drawing with a SpriteBatch. Objects stay inactive until init marks them alive. reset clears
 * everything so a pool can hand them out again. Until init runs, draw does nothing.
 */
package com.solbevo.threetwofive.view.`object`

import com.solbevo.threetwofive.DEFAULT_BATCH_COLOR
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pool
import ktx.math.vec2

open class GameObject(
        var texture: TextureRegion?) : Pool.Poolable {

    /**
     * x and y mark the centre of the drawn image, not its corner.
     */
    var x: Float = 0f
    var y: Float = 0f
    var w: Float = 0f
    var h: Float = 0f
    var origin: Vector2
    var scale: Vector2
    var rotation: Float = 0f
    var stateTime: Float = 0f
    var alive: Boolean = false

    init {
        origin = vec2()
        scale = vec2()
        texture?.let { init(it) }
    }

    /**
     * Size comes from the region. For example, a 100x140 region gets origin (50, 70) and scale 1.
     */
    fun init(textureRegion: TextureRegion) {
        this.texture = textureRegion
        w = texture!!.regionWidth.toFloat()
        h = texture!!.regionHeight.toFloat()
        x = 0f
        y = 0f
        origin = Vector2(w / 2f, h / 2f)
        scale = Vector2(1f, 1f)
        rotation = 0f
        stateTime = 0f
        alive = true
    }

    fun setPos(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun setPos(pos: Vector2) {
        this.x = pos.x
        this.y = pos.y
    }

    fun draw(batch: SpriteBatch) {
        if (alive) {
            // Shifting by half the size centres the image on (x, y). For example, a 100x140 object
            // at (200, 300) is drawn from (150, 230). The origin is measured from that corner.
            batch.draw(texture, x - w / 2, y - h / 2, origin.x, origin.y,
                    w, h, scale.x, scale.y, rotation)
        }
    }

    fun draw(batch: SpriteBatch, color: Color) {
        if (alive) {
            batch.color = color
            draw(batch)
            // Afterwards the batch is set to DEFAULT_BATCH_COLOR rather than to whatever colour it
            // had before.
            batch.color = DEFAULT_BATCH_COLOR
        }
    }

    /**
     * The origin and scale vectors are zeroed in place. Scale stays 0 until init sets new vectors,
     * and because alive is false a reset object is never drawn.
     */
    override fun reset() {
        texture = null
        x = 0f
        y = 0f
        w = 0f
        h = 0f
        origin.x = 0f
        origin.y = 0f
        scale.x = 0f
        scale.y = 0f
        rotation = 0f
        stateTime = 0f
        alive = false
    }

}
