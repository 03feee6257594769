/*
 * Sends camera-screen event names to the shared analytics tracker.
 */
package com.syderia.cam.ui.main.fragment

import com.syderia.common.AnalyticsTracker

/** The camera screens' events. */
object CameraAnalytics {
    fun log(event: String, params: Any?) = AnalyticsTracker.Analytics.trackEvent(event, null)
}
