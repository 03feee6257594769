// Stand-in for the Huawei HMS status type (HMS Core is not served here): a code and a message, and
// no resolution (no HMS screen can be opened from it).
package com.huawei.hms.support.api.client

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender

class Status(val statusCode: Int, val statusMessage: String?) {
    val resolutionIntent: Intent? get() = null
    val resolution: PendingIntent? get() = null

    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        throw IntentSender.SendIntentException("no resolution for status $statusCode")
    }
}
