/*
 * Runs children in order and stops with failure at the first failing child; with no children it
 * succeeds.
 */
package com.solbevo.threetwofive.common.btree

class Sequence<T>(
        private vararg val children: Task<T>) : Task<T> {

    override fun execute(blackboard: T): Boolean {
        for (task in children) {
            if(!task.execute(blackboard)) {
                return false
            }
        }

        return true
    }
}
