/*
 * Tests the behaviour-tree nodes with a blackboard that is just a list of names. Each Step appends
 * its name when it runs, so the list records which children ran and in what order. It is checked
 * together with the boolean result of the whole tree.
 */
package com.solbevo.threetwofive.common

import com.solbevo.threetwofive.common.btree.AlwaysFail
import com.solbevo.threetwofive.common.btree.Condition
import com.solbevo.threetwofive.common.btree.Invert
import com.solbevo.threetwofive.common.btree.Selector
import com.solbevo.threetwofive.common.btree.Sequence
import com.solbevo.threetwofive.common.btree.Task
import com.solbevo.threetwofive.common.btree.UntilSuccess
import org.junit.Assert.assertEquals
import org.junit.Test

class BehaviourTreeTest {
    /** Records its name on the blackboard and answers [result]. */
    private class Step(val name: String, val result: Boolean) : Task<MutableList<String>> {
        override fun execute(blackboard: MutableList<String>): Boolean {
            blackboard += name
            return result
        }
    }

    /**
     * Runs the task on a fresh list and pairs its result with that list, so one assertEquals
     * checks both.
     */
    private fun run(task: Task<MutableList<String>>) = mutableListOf<String>().let { task.execute(it) to it }

    @Test
    fun compositesStopWhereTheirRuleSays() {
        // Selector stops at the first child that succeeds (c never runs), and Sequence stops at
        // the first that fails.
        assertEquals(true to listOf("a", "b"), run(Selector(Step("a", false), Step("b", true), Step("c", true))))
        assertEquals(false to listOf("a", "b"), run(Sequence(Step("a", true), Step("b", false), Step("c", true))))
        // With no children, Selector fails and Sequence succeeds, and nothing is recorded.
        assertEquals(false to emptyList<String>(), run(Selector()))
        assertEquals(true to emptyList<String>(), run(Sequence()))
        assertEquals(false to listOf("a"), run(Invert(Step("a", true))))
        assertEquals(false to listOf("a"), run(AlwaysFail(Step("a", true))))
    }

    @Test
    fun untilSuccessRepeatsWhileTheConditionHolds() {
        val fewerThanThree = object : Condition<MutableList<String>> {
            override fun test(blackboard: MutableList<String>) = blackboard.size < 3
        }
        // With a failing step, the list grows to sizes 1, 2 and 3. At size 3 the condition no
        // longer holds, so the loop stops after three runs and reports false. With a succeeding
        // step, one run ends the loop with true.
        assertEquals(false to listOf("a", "a", "a"), run(UntilSuccess(fewerThanThree, Step("a", false))))
        assertEquals(true to listOf("a"), run(UntilSuccess(fewerThanThree, Step("a", true))))
    }
}
