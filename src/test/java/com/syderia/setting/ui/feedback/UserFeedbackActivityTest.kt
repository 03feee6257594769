/*
 * Tests UserFeedbackActivity's submit button. A sent entry is written to the app's event log,
 * shows a success toast and closes the page after a delay; empty text and a repeat of the same
 * text are refused. events reads the log back, and later advances the main looper's clock.
 */
package com.syderia.setting.ui.feedback

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserFeedbackActivityTest {
    /** The feedback events in the app's event log on the device. */
    private fun events(question: String): List<String> {
        // Reads filesDir/analytics/events.jsonl line by line and keeps the lines whose event is
        // feedback and whose question equals the given text; a missing file gives an empty list.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "analytics/events.jsonl")
        return file.takeIf { it.exists() }?.readLines().orEmpty()
            .filter { it.contains("\"event\":\"feedback\"") && it.contains("\"question\":\"$question\"") }
    }

    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(): UserFeedbackActivity =
        Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()

    @Test
    fun submitRecordsTheFeedbackAndCloses() {
        val page = open()
        // The tip embeds the email string in user_feedback_tips.
        assertEquals(page.getString(R.string.user_feedback_tips, page.getString(R.string.email)), page.findViewById<TextView>(R.id.tv_feedback_tips).text.toString())
        page.findViewById<EditText>(R.id.et_feedback_content).setText("Photos are dark")
        page.findViewById<EditText>(R.id.et_contract_content).setText("qq 123")
        // Submitting records one event with the content as its question and the contact text as
        // contract.
        page.findViewById<View>(R.id.tv_submit).performClick()

        assertEquals(page.getString(R.string.feedback_success_tips), ShadowToast.getTextOfLatestToast())
        val sent = events("Photos are dark")
        assertEquals(1, sent.size)
        assertTrue(sent[0].contains("\"contract\":\"qq 123\""))
        // The page is still open right after submit and is finishing once 200 ms of looper time
        // have passed.
        assertFalse(page.isFinishing)
        later(200)
        assertTrue(page.isFinishing)
    }

    @Test
    fun emptyAndRepeatedFeedbackAreNotSent() {
        val page = open()
        val submit = page.findViewById<View>(R.id.tv_submit)
        // With no text, submit shows empty_feedback_tips and records nothing.
        submit.performClick()
        assertEquals(page.getString(R.string.empty_feedback_tips), ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.et_feedback_content).setText("Crash on start")
        // Taps on the button count only 300 ms apart (wall-clock time).
        Thread.sleep(310)
        // The first timed tap records the event; the second, with the same text, only shows
        // feedback_repeat_tips, so the log holds one entry.
        submit.performClick()
        Thread.sleep(310)
        submit.performClick()
        assertEquals(page.getString(R.string.feedback_repeat_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(1, events("Crash on start").size)
    }
}
