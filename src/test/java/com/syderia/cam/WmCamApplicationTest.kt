/*
 * Checks WmCamApplication start-up. Before each test, a DRouter log printer collects debug
 * messages containing "need callback", and the first test counts those naming /task/app/init. That
 * test shows onCreate requests the init route only while AppSettings.autoInitRoute is true. The
 * second test builds an application for a ":remote" process and checks that a configuration change
 * does not kill it.
 */
package com.syderia.cam

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import appcontext.AppContextHolder
import com.didi.drouter.utils.RouterLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class WmCamApplicationTest {
    private val routed = mutableListOf<String>()

    @Before
    fun watchRequests() {
        RouterLogger.setEnable(true)
        // Only debug messages are collected; warnings and errors are ignored.
        RouterLogger.setPrinter(object : RouterLogger.ILogPrinter {
            override fun d(tag: String?, msg: String?) {
                // The phrase selects request messages; each test then counts those that name the
                // route's path.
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
        // onCreate runs a second time on the same instance with the flag on; a count of exactly
        // one shows the first call made no request.
        app.onCreate()
        assertEquals(1, routed.count { "/task/app/init" in it })
    }

    @Test
    fun secondaryProcessKeepsRunningOnAConfigurationChange() {
        // A secondary process creates its own application, which stops before the main process's set-up.
        val app = WmCamApplication()
        // attach is called by reflection with the test application's base context, so the new
        // instance works as a Context.
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        // The process list reports this pid under the package name plus ":remote", so the
        // application finds itself running as the secondary process.
        val process = ActivityManager.RunningAppProcessInfo(app.packageName + ":remote", Process.myPid(), null)
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
        app.onCreate()
        app.onConfigurationChanged(app.resources.configuration)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
    }
}
