/*
 * Tests two ktx.app helpers. profile runs a block a given number of times and keeps counting on
 * the same counter across calls. KtxInputAdapter's default handlers return false, so an
 * InputMultiplexer passes events on to the next processor.
 */
package ktx.app

import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.InputMultiplexer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfilingTest {
    @Test
    fun profileRunsTheOperationOnceForEachRepeatAndRecordsEachRun() {
        var runs = 0
        val counter = profile(name = "test", repeats = 5, printResults = false) { runs++ }
        assertEquals(5, runs)
        assertEquals(5, counter.time.count)
        counter.profile(repeats = 2, printResults = false) { runs++ }
        assertEquals(7, counter.time.count)
    }

    @Test
    fun inputAdapterLeavesEveryEventToTheNextProcessor() {
        var keys = 0
        val next = object : InputAdapter() {
            override fun keyDown(keycode: Int): Boolean = (++keys > 0)
        }
        val multiplexer = InputMultiplexer(object : KtxInputAdapter {}, next)
        // The ktx adapter returns false, so the multiplexer passes keyDown on to next, which
        // answers true.
        assertTrue(multiplexer.keyDown(1))
        assertEquals(1, keys)
    }
}
