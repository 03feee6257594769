/*
 * Extracts only the LTE entries from a SignalStrength snapshot, as a raw List of
 * CellSignalStrengthLte objects.
 */
package com.baidu.location.compat;

import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.List;

public final class SignalStrengthCompat {
    public static List getLteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
}
