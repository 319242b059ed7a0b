/*
 * A blackboard predicate; UntilSuccess uses it as its loop guard.
 */
package com.solbevo.threetwofive.common.btree

interface Condition<T> {
    fun test(blackboard: T): Boolean
}
