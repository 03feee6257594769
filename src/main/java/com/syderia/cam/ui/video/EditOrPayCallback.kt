/*
 * Acts as a two-way callback whose type picks the job. Type 0 takes a recorded video path, stores
 * the record fragment's current watermark JSON in AppSettings, and routes to the watermark editor
 * with that path. Other types pass an ActivityResult on to Pay under a fixed request code.
 */
package com.syderia.cam.ui.video

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.didi.drouter.router.Request
import com.tools.pay.Pay
import settings.AppSettings

// Type 0 opens the video watermark editor; any other type relays a payment result
class EditOrPayCallback(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The value and target casts throw if the type does not match what the caller
                // passes.
                val videoPath = value as String
                val fragment = target as VideoRecordFragment
                val binding = fragment.mBinding
                val json = binding.watermarkView.getWatermarkJsonInfo()
                // A null or empty JSON is not saved, so whatever AppSettings held before stays in
                // place.
                if (!json.isNullOrEmpty()) {
                    AppSettings.saveWatermarkJsonInfo(json)
                }
                // The saved JSON comes before the route starts, so the editor can read the current
                // watermark.
                Request.build("/activity/video/wm/edit")
                    .putExtra("video_url", videoPath)
                    .start(fragment.activity, null)
            }
            else -> {
                val activityResult = value as ActivityResult
                // Code 61001 keeps these results apart from the 61002 results sent by
                // DismissOrPayCallback.
                Pay.onActivityResult(
                    target as Activity, 61001, activityResult.resultCode, activityResult.data
                )
            }
        }
    }
}
