/*
 * Turns the wrapped task's success into failure and its failure into success.
 */
package com.solbevo.threetwofive.common.btree

class Invert<T>(private val task: Task<T>) : Task<T> {

    override fun execute(blackboard: T): Boolean {
        return !task.execute(blackboard)
    }
}
