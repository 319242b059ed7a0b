/*
 * Runs children in order and stops at the first that succeeds; later children don't run, and with
 * no children it fails.
 */
package com.solbevo.threetwofive.common.btree

class Selector<T>(
        private vararg val children: Task<T>) : Task<T> {

    override fun execute(blackboard: T): Boolean {
        for (task in children) {
            if (task.execute(blackboard)) {
                return true
            }
        }

        return false
    }
}
