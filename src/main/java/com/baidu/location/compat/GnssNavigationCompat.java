/*
 * Forwards a GNSS navigation message callback to the given LocationManager so the caller receives
 * satellite navigation messages.
 */
package com.baidu.location.compat;

import android.location.GnssNavigationMessage;
import android.location.LocationManager;

public final class GnssNavigationCompat {
    public static void registerNavigationCallback(LocationManager locationManager,
                                                  GnssNavigationMessage.Callback callback) {
        locationManager.registerGnssNavigationMessageCallback(callback);
    }
}
