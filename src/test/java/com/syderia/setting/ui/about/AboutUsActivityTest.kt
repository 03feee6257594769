package com.syderia.setting.ui.about

import android.view.View
import android.widget.TextView
import app.config.ScreenSnapshotConfig
import com.didi.drouter.store.IRegister
import com.syderia.common.ui.webview.WebViewActivity
import com.xaydwl.timephoto.wmcam.R
import legal.TestLegalInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    private lateinit var registration: IRegister

    @Before
    fun registerLegalInfo() {
        registration = TestLegalInfo().register()
    }

    @After
    fun unregister() = registration.unregister()

    @Test
    fun showsVersionAndCaseNumberAndOpensThePrivacyPolicy() {
        val page = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(page.getString(R.string.about_us_version_name, "1.0.2"), page.findViewById<TextView>(R.id.tv_version).text)
        assertEquals(page.getString(R.string.case_number, "ICP-1"), page.findViewById<TextView>(R.id.tv_case_number).text)

        page.findViewById<View>(R.id.container_privacy).performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/privacy", web.getStringExtra("url_tag"))
    }

    @Test
    fun fiveQuickTapsOnTheIconToggleScreenshots() {
        ScreenSnapshotConfig.isEnableScreenSnapshot = false
        val icon = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get().findViewById<View>(R.id.iv_app)
        repeat(4) { icon.performClick() }
        assertFalse(ScreenSnapshotConfig.isEnableScreenSnapshot)
        icon.performClick()
        assertTrue(ScreenSnapshotConfig.isEnableScreenSnapshot)
    }
}
