/*
 * A Runnable that records a home_show analytics event, with no extra parameters, each time it
 * runs.
 */
package com.syderia.cam.ui.main;

import com.syderia.common.AnalyticsTracker;

// 统计主页展示
public final class HomeShowTask implements Runnable {
    @Override
    public final void run() {
        AnalyticsTracker.Analytics.trackEvent("home_show", null);
    }
}
