/*
 * Lets shared code show a brief text message, implemented per platform.
 */
package com.solbevo.threetwofive.common

interface UIService {
    fun showToast(text: String)
}
