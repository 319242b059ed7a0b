/*
 * Implements text sharing on Android by opening the system share chooser from the given Activity.
 */
package com.solbevo.threetwofive.android.common

import android.app.Activity
import android.content.Intent

import com.solbevo.threetwofive.common.NetService

internal class AndroidNetService(
        private val activity: Activity
) : NetService {
    override fun shareText(msg: String, content: String) {
        // The intent is built and started on the Activity's UI thread, so shareText can be called
        // from game code running on another thread; content becomes the shared plain text and msg
        // is the chooser's title.
        activity.runOnUiThread {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, content)
                type = "text/plain"
            }

            activity.startActivity(Intent.createChooser(sendIntent, msg))
        }
    }
}
