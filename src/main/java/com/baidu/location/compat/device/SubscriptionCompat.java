/*
 * Returns the subscription ids SubscriptionManager reports for slot index 1, passed as a fixed
 * literal.
 */
package com.baidu.location.compat.device;

import android.telephony.SubscriptionManager;

public final class SubscriptionCompat {
    public static int[] getSubscriptionIds(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getSubscriptionIds(1);
    }
}
