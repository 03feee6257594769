/*
 * Registers a listener on the given LocationManager for raw NMEA sentences from the GNSS receiver.
 */
package com.baidu.location.compat;

import android.location.LocationManager;
import android.location.OnNmeaMessageListener;

public final class NmeaCompat {
    public static void addNmeaListener(LocationManager locationManager,
                                       OnNmeaMessageListener listener) {
        locationManager.addNmeaListener(listener);
    }
}
