package com.syderia.cam.ui.main;

import com.syderia.common.AnalyticsTracker;

// 统计主页展示
public final class HomeShowTask implements Runnable {
    /**
     * Records one home_show event, passing null as the extra data.
     */
    @Override
    public final void run() {
        int i = MainActivity.DEFAULT_TAB_INDEX;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.Analytics;
        analyticsTracker.trackEvent("home_show", null);
    }
}
