/*
 * Two difficulty levels; by declaration order, EASY compares below HARD.
 */
package com.solbevo.threetwofive.model

enum class Difficulty {
    EASY, HARD
}
