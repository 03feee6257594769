/*
 * Checks the DRouter route table inside the app. A path request with a boolean extra must start
 * the expected activity with the extra kept. Looking up IInitService must yield exactly
 * WatermarkInitService.
 */
package com.syderia.cam

import android.app.Activity
import app.init.WatermarkInitService
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.IInitService

@RunWith(RobolectricTestRunner::class)
class RouterTableTest {
    @Test
    fun routeStartsItsActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Request.build("/activity/photo/ratio/setting").putExtra("param:is_puzzle_mode", true).start(activity)
        // Robolectric records the started intent instead of launching it; the component class name
        // and the extra are read from that record.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.syderia.cam.ui.setting.PhotoRatioSettingActivity", next.component!!.className)
        assertEquals(true, next.getBooleanExtra("param:is_puzzle_mode", false))
    }

    @Test
    fun serviceLookupFindsTheDeclaringClass() {
        val services = DRouter.build(IInitService::class.java).getAllService()
        // Compares classes rather than instances; the one-element list requires exactly one
        // implementation to be found.
        assertEquals(listOf(WatermarkInitService::class.java), services.map { it.javaClass })
    }
}
