package com.syderia.cam.ui.guide;

import com.syderia.common.AnalyticsTracker;

// 统计引导页展示
public final class GuideShowTask implements Runnable {
    /**
     * Records one guide_show event, passing null as the extra data.
     */
    @Override
    public final void run() {
        int i = GuideActivity.CLINIT_MARKER;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.Analytics;
        analyticsTracker.trackEvent("guide_show", null);
    }
}
