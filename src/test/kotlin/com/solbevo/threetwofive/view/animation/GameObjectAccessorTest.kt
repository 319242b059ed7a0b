/*
 * Tests that GameObjectAccessor's CPOS_XY reads and writes an object's centre rather than its
 * corner.
 */
package com.solbevo.threetwofive.view.animation

import com.solbevo.threetwofive.view.`object`.GameObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class GameObjectAccessorTest {
    @Test
    fun centrePositionIsThePositionPlusHalfTheSizeBothWays() {
        val target = GameObject(null).apply { x = 100f; y = 40f; w = 60f; h = 90f }
        val accessor = GameObjectAccessor()
        val values = FloatArray(2)
        assertEquals(2, accessor.getValues(target, GameObjectAccessor.CPOS_XY, values))
        // The centre is 100 + 60/2 = 130 and 40 + 90/2 = 85. Setting it to 230, 185 moves the
        // corner to 200, 140.
        assertArrayEquals(floatArrayOf(130f, 85f), values, 0f)
        accessor.setValues(target, GameObjectAccessor.CPOS_XY, floatArrayOf(230f, 185f))
        assertEquals(200f, target.x)
        assertEquals(140f, target.y)
    }
}
