/*
 * Runs one of two jobs picked at construction: type 0 reads a numeric code and sends it to the
 * fragment's watermark as a DialogDismissEvent, and other types hand an ActivityResult to Pay.
 */
package com.syderia.cam.ui.video

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.tools.pay.Pay
import com.syderia.event.DialogDismissEvent

// Type 0 forwards a dialog dismissal to the watermark; any other type relays a payment result
class DismissOrPayCallback(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The value must be a Number here; a null or another type throws when cast.
                val code = (value as Number).toInt()
                (target as VideoRecordFragment).watermarkDelegator.value
                    .translateWatermark(DialogDismissEvent(code))
            }
            else -> {
                val result = value as ActivityResult
                // ActivityResult carries no request code, so the fixed 61002 is what tells Pay
                // which flow this result belongs to.
                Pay.onActivityResult(target as Activity, 61002, result.resultCode, result.data)
            }
        }
    }
}
