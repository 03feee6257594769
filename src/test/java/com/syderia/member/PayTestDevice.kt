package com.syderia.member

import appconfig.AppSettings
import appcontext.AppContextHolder
import android.os.Looper
import app.pay.UserPrefs
import com.didi.drouter.router.Request
import com.syderia.biz.export.app.ConfigLoadedEvent
import com.tencent.mmkv.MMKV
import com.tools.pay.Pay
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * A Huawei device (the one the purchase checks are made for) after the app's init task has loaded
 * the SKU config.
 */
object PayTestDevice {
    fun setUp() {
        ShadowBuild.setManufacturer("HUAWEI")
        // The vendor and black-area answers are kept per process; each test is a fresh start.
        for (name in listOf("restrictedVendor", "blackResult")) {
            Class.forName("app.pay.BlackAreaChecker").getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        MMKV.initialize(AppContextHolder.rootDir)
        EventBus.getDefault().removeAllStickyEvents()
        AppSettings.getInstance().configUrl = ""
        AppSettings.getInstance().ntpHost = "127.0.0.1:1"
        Pay.ownedProducts = emptyMap()
        Request.build("/task/app/init").start(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 5000
        while (EventBus.getDefault().getStickyEvent(ConfigLoadedEvent::class.java) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(Pay.ownedProducts.isNotEmpty())
        // A fresh install: no one signed in; then the start-up store refresh (nothing owned) runs.
        UserPrefs.sp.edit().clear().commit()
        Pay.payState.value = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tearDown() {
        Pay.payState.value = null
    }
}
