/*
 * Checks AboutUsActivity: its version line, its privacy link into the common WebViewActivity, and
 * the five-tap switch for screenshots.
 */
package com.syderia.setting.ui.about

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.config.ScreenSnapshotConfig
import com.syderia.common.ui.webview.WebViewActivity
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
class AboutUsActivityTest {
    @Test
    fun showsVersionAndOpensThePrivacyPolicy() {
        val page = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The version line is about_us_version_name formatted with 1.0.2.
        assertEquals(page.getString(R.string.about_us_version_name, "1.0.2"), page.findViewById<TextView>(R.id.tv_version).text)

        page.findViewById<View>(R.id.container_privacy).performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The privacy link passes privacy_url under url_tag, and the WebViewActivity built from
        // that intent loads exactly that address.
        assertEquals(page.getString(R.string.privacy_url), web.getStringExtra("url_tag"))
        // The web page loads that address.
        val webPage = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        assertEquals(page.getString(R.string.privacy_url), shadowOf(webPage.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Its title bar's back button closes it.
        (webPage.findViewById<View>(R.id.toolbar) as ViewGroup).getChildAt(0).performClick()
        // isFinishing turns true once the toolbar's first child, its back button, is tapped.
        assertTrue(webPage.isFinishing)
    }

    @Test
    fun fiveQuickTapsOnTheIconToggleScreenshots() {
        // Starts with screenshots disabled: four taps in a row leave them off, and the fifth turns
        // them on.
        ScreenSnapshotConfig.isEnableScreenSnapshot = false
        val icon = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get().findViewById<View>(R.id.iv_app)
        repeat(4) { icon.performClick() }
        assertFalse(ScreenSnapshotConfig.isEnableScreenSnapshot)
        icon.performClick()
        assertTrue(ScreenSnapshotConfig.isEnableScreenSnapshot)
    }
}
