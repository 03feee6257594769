/*
 * Opens the bottom-watermark page from the camera settings row, changes both texts, the option and
 * the security switch, and confirms. The test then checks the model stored in WatermarkSettings
 * and a freshly built page that reads it back.
 */
package com.syderia.cam.ui.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.watermark.model.BottomWmModel
import app.watermark.settings.WatermarkSettings
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomWatermarkSettingActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun confirmStoresTheTextsAndChoices() {
        // Resets the stored model first; the security code is read right after, so the model
        // expected below can carry it unchanged.
        WatermarkSettings.bottomWmInfo = BottomWmModel()
        val code = WatermarkSettings.bottomWmInfo.securityCode
        val settings = Robolectric.buildActivity(CameraSettingActivity::class.java, Intent()).setup().get()
        settings.findViewById<View>(R.id.item_watermark).performClick()
        val next = shadowOf(settings).nextStartedActivity
        val page = Robolectric.buildActivity(BottomWatermarkSettingActivity::class.java, next).setup().get()
        idle()
        // With a default model, the second option starts selected.
        assertTrue(page.findViewById<View>(R.id.ll_option_2).isSelected)

        page.findViewById<EditText>(R.id.et_input_1).setText("Site A")
        page.findViewById<EditText>(R.id.et_input_2).setText("Shift 2")
        page.findViewById<View>(R.id.ll_option_1).performClick()
        page.findViewById<View>(R.id.iv_show_security).performClick()
        idle()
        assertTrue(page.findViewById<View>(R.id.ll_option_1).isSelected)
        // After one tap the security switch reads unselected, matching the false in the expected
        // model.
        assertFalse(page.findViewById<View>(R.id.iv_show_security).isSelected)
        page.findViewById<View>(R.id.tv_confirm).performClick()

        // The positional fields follow the page's choices: option 1, the two texts, false from the
        // switch, and the code read before opening.
        assertEquals(BottomWmModel(true, 1, "Site A", "Shift 2", false, code), WatermarkSettings.bottomWmInfo)
        assertTrue(page.isFinishing)
        // Built with no intent, the page fills its inputs from WatermarkSettings alone.
        val reopened = Robolectric.buildActivity(BottomWatermarkSettingActivity::class.java).setup().get()
        assertEquals("Site A", reopened.findViewById<EditText>(R.id.et_input_1).text.toString())
    }
}
