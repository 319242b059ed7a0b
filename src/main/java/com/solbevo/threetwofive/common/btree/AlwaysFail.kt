/*
 * Runs the wrapped task for its side effects, then reports failure whatever its result.
 */
package com.solbevo.threetwofive.common.btree

class AlwaysFail<T>(private val task: Task<T>) : Task<T> {

    override fun execute(blackboard: T): Boolean {
        task.execute(blackboard)
        return false
    }
}
