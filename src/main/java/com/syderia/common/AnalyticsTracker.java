package com.syderia.common;

import java.util.Map;

/** Java face of the app's event sink (analytics.AnalyticsTracker). */
public final class AnalyticsTracker {
    public static final AnalyticsTracker Analytics = new AnalyticsTracker();

    public void trackEvent(String event, Map<String, ?> params) {
        analytics.AnalyticsTracker.INSTANCE.track(event, (Map<String, Object>) params);
    }
}
