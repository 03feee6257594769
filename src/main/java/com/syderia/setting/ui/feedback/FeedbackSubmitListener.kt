/*
 * Handles taps on the feedback submit view, reading and writing UserFeedbackActivity's binding and
 * lastFeedbackText directly. A tap must first pass a 300 ms debounce. Blank text is then refused
 * with a toast, focus and the keyboard. Text equal to the last submission is refused. Anything
 * else is sent as an analytics event before the activity closes.
 */
package com.syderia.setting.ui.feedback

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import com.syderia.common.ext.showToast
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.common.ext.showSoftKeyboard
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackSubmitListener(
    private val targetView: View,
    private val activity: UserFeedbackActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated taps within 300 ms
        if (now - getLastClickTime(targetView) > 300 || targetView is Checkable) {
            setLastClickTime(targetView, now)
            val currentText = activity.binding.etFeedbackContent.text?.toString()
            if (currentText.isNullOrBlank()) {
                showToast(activity.getString(R.string.empty_feedback_tips))
                activity.binding.etFeedbackContent.requestFocus()
                activity.binding.etFeedbackContent.showSoftKeyboard()
            } else {
                // lastFeedbackText starts empty, and blank input is caught above, so this only
                // blocks resending the exact previous text.
                if (currentText == activity.lastFeedbackText) {
                    showToast(activity.getString(R.string.feedback_repeat_tips))
                    return
                }
                activity.lastFeedbackText = currentText
                val contract = activity.binding.etContractContent.text?.toString() ?: ""
                AnalyticsTracker.track(
                    "feedback",
                    hashMapOf("question" to currentText, "contract" to contract)
                )
                showToast(activity.getString(R.string.feedback_success_tips))
                // finish waits 200 ms inside lifecycleScope, so the success toast shows first; if
                // the activity is destroyed sooner, the coroutine is cancelled.
                activity.lifecycleScope.launch {
                    delay(200)
                    activity.finish()
                }
            }
        }
    }
}
