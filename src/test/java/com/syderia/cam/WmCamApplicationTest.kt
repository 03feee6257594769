package com.syderia.cam

import appcontext.AppContextHolder
import com.didi.drouter.utils.RouterLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class WmCamApplicationTest {
    private val routed = mutableListOf<String>()

    @Before
    fun watchRequests() {
        RouterLogger.setEnable(true)
        RouterLogger.setPrinter(object : RouterLogger.ILogPrinter {
            override fun d(tag: String?, msg: String?) {
                if (msg != null && msg.contains("need callback")) routed += msg
            }

            override fun w(tag: String?, msg: String?) {}
            override fun e(tag: String?, msg: String?) {}
        })
    }

    @Test
    fun runsTheInitRouteOnlyOnceAgreed() {
        val app = RuntimeEnvironment.getApplication() as WmCamApplication
        AppSettings.autoInitRoute = false
        app.onCreate()
        assertSame(app, WmCamApplication.instance)
        assertSame(app, AppContextHolder.app)
        assertEquals(0, routed.count { "/task/app/init" in it })

        AppSettings.autoInitRoute = true
        app.onCreate()
        assertEquals(1, routed.count { "/task/app/init" in it })
    }
}
