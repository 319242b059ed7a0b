/*
 * Repeats the task while breaker tests true and returns true on the first success; it fails once
 * breaker tests false, and no other case ends the loop.
 */
package com.solbevo.threetwofive.common.btree

class UntilSuccess<T>(private val breaker: Condition<T>, private val task: Task<T>) : Task<T> {

    override fun execute(blackboard: T): Boolean {
        while (breaker.test(blackboard)) {
            if (task.execute(blackboard)) {
                return true
            }
        }

        return false
    }
}
