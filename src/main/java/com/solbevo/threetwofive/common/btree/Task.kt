/*
 * The behavior-tree node contract: execute acts on a shared blackboard of type T and returns true
 * on success.
 */
package com.solbevo.threetwofive.common.btree

interface Task<T> {
    fun execute(blackboard: T): Boolean
}
