/*
 * A Runnable that records a guide_show analytics event, with no extra parameters, each time it
 * runs.
 */
package com.syderia.cam.ui.guide;

import com.syderia.common.AnalyticsTracker;

// 统计引导页展示
public final class GuideShowTask implements Runnable {
    @Override
    public final void run() {
        AnalyticsTracker.Analytics.trackEvent("guide_show", null);
    }
}
