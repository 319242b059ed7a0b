/*
 * Lets the tween engine read and write a GameObject's position, centre point, scale and rotation,
 * with each property chosen by one of the integer tween type constants. The engine calls getValues
 * to read the start values into its array, then calls setValues on each step with the interpolated
 * values for the same type.
 */
package com.solbevo.threetwofive.view.animation

import aurelienribon.tweenengine.TweenAccessor
import com.solbevo.threetwofive.view.`object`.GameObject

class GameObjectAccessor : TweenAccessor<GameObject> {

    companion object {
        const val POS_XY = 1
        const val CPOS_XY = 2
        const val SCALE_XY = 3
        const val ROTATION = 4
        const val OPACITY = 5
    }

    override fun getValues(target: GameObject, tweenType: Int, returnValues: FloatArray): Int {
        // Returns how many slots of returnValues were filled: 2 for the paired types, 1 for
        // rotation, and -1 for any other type.
        return when (tweenType) {
            POS_XY -> {
                returnValues[0] = target.x
                returnValues[1] = target.y
                2
            }
            // Reports the centre rather than the corner; for example, x=10 and w=40 give 30.
            CPOS_XY -> {
                returnValues[0] = target.x + target.w / 2
                returnValues[1] = target.y + target.h / 2
                2
            }
            SCALE_XY -> {
                returnValues[0] = target.scale.x
                returnValues[1] = target.scale.y
                2
            }
            ROTATION -> {
                returnValues[0] = target.rotation
                1
            }
            else -> -1
        }
    }

    override fun setValues(target: GameObject, tweenType: Int, newValues: FloatArray) {
        when (tweenType) {
            POS_XY -> target.setPos(newValues[0], newValues[1])
            // Reverses the centre offset from getValues, so a tween to centre 30 with w=40 stores
            // x=10.
            CPOS_XY -> target.setPos(newValues[0] - target.w / 2, newValues[1] - target.h / 2)
            SCALE_XY -> target.scale.set(newValues[0], newValues[1])
            ROTATION -> target.rotation = newValues[0]
        }
    }

}
