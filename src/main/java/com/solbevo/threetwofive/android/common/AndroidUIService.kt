/*
 * Shows a short Toast with the given text, posted to the Activity's UI thread so game code on
 * another thread can call showToast.
 */
package com.solbevo.threetwofive.android.common

import android.app.Activity
import android.widget.Toast

import com.solbevo.threetwofive.common.UIService

internal class AndroidUIService(
        private val activity: Activity
) : UIService {
    override fun showToast(text: String) {
        activity.runOnUiThread {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }
}
