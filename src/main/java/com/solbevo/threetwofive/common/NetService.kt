/*
 * Lets shared code share a text body with a caption, leaving the mechanism to the platform.
 */
package com.solbevo.threetwofive.common

interface NetService {
    fun shareText(msg: String, content: String)
}
