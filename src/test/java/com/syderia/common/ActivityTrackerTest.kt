/*
 * Checks that, once WatermarkInitService().init() has run, ActivityTracker's lifecycle callbacks
 * keep an entry for an activity as it pauses and stops. The entry records RESUMED, then STARTED,
 * then CREATED, instead of being dropped.
 */
package com.syderia.common

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.init.WatermarkInitService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun pausedAndStoppedActivitiesStayAlive() {
        WatermarkInitService().init()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val states = ActivityTracker.LifecycleCallbacks.INSTANCE.activityStates
        assertEquals(Lifecycle.State.RESUMED, states[controller.get()])
        controller.pause()
        assertEquals(Lifecycle.State.STARTED, states[controller.get()])
        controller.stop()
        assertEquals(Lifecycle.State.CREATED, states[controller.get()])
    }
}
