/*
 * Static counterparts of TelephonyManager's getAllCellInfo and getCellLocation that take the
 * manager as their first parameter. Each method passes at most one real query per ten seconds
 * through to AppPrivacyProvider. Inside that window it returns the provider's cached field.
 */
package com.syderia.cam.app;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 用于方法挂载的类。不能改名字，不能改包名。
 */
@Keep
public class HookTelephony {

    /**
     * Each method has its own timestamp; zero means that method has never queried, so its first
     * call always goes through.
     */
    private static long lastCallCellInfoTime;
    private static long lastCallCellLocationTime;

    public static List<CellInfo> getAllCellInfo(TelephonyManager telephonyManager) {
        // Example: last query at t=1000 ms, call at t=9000 gives 8000 < 10000, so the cache is
        // returned; at t=11000 the gap is 10000, which is not below the limit, so a fresh query
        // runs.
        if (lastCallCellInfoTime > 0 && System.currentTimeMillis() - lastCallCellInfoTime < 10 * 1000) {
            Log.d("HookTelephony", "getAllCellInfo in 10s, ignore");
            return AppPrivacyProvider.cellInfoList;
        } else {
            // The time is stamped before querying, so a query that fails still starts a new
            // ten-second window.
            lastCallCellInfoTime = System.currentTimeMillis();
            return AppPrivacyProvider.getAppAllCellInfo();
        }
    }

    public static CellLocation getCellLocation(TelephonyManager telephonyManager) {
        if (lastCallCellLocationTime > 0 && System.currentTimeMillis() - lastCallCellLocationTime < 10 * 1000) {
            Log.d("HookTelephony", "getCellLocation in 10s, ignore");
            return AppPrivacyProvider.cellLocation;
        } else {
            lastCallCellLocationTime = System.currentTimeMillis();
            return AppPrivacyProvider.getAppCellLocation();
        }
    }
}
