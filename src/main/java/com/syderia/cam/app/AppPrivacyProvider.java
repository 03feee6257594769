/*
 * Fetches cell info, cell location and Wi-Fi scan results from the system services and keeps the
 * latest answer of each in package-visible static fields. Each getter queries its service, stores
 * the result and returns the stored value. If the query throws, the exception is logged and the
 * previously stored value is returned instead. HookTelephony and HookWifi read these fields
 * directly during their ten-second windows, so the fields are the state shared between the three
 * classes. Both managers are looked up once from the application instance and then reused.
 */
package com.syderia.cam.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syderia.cam.WmCamApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 各应用获取隐私信息的唯一提供者。【各应用单例】
 */
public class AppPrivacyProvider {

    // 保存各类隐私信息
    static List<CellInfo> cellInfoList = new ArrayList<>();
    /**
     * Starts as null and stays null until a query succeeds; unlike the two lists, it is never
     * replaced by an empty default.
     */
    static CellLocation cellLocation;
    static List<ScanResult> scanResultList = new ArrayList<>();

    @SuppressLint("MissingPermission")
    public static List<CellInfo> getAppAllCellInfo() {
        Log.d("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppAllCellInfo start.");
        try {
            List<CellInfo> list = getTelephonyManager().getAllCellInfo();
            // A null answer from the service becomes an empty list, so the size log and callers
            // never see null here.
            cellInfoList = list == null ? new ArrayList<>() : list;
            Log.d("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppAllCellInfo, list.size="+ cellInfoList.size());
        } catch (Exception e) {
            Log.e("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppAllCellInfo " + e);
        }
        // After an exception this is the list from the last successful call, or the initial empty
        // list if none has succeeded.
        return cellInfoList;
    }

    @SuppressLint("MissingPermission")
    public static CellLocation getAppCellLocation() {
        Log.d("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppCellLocation start.");
        try {
            // Assigned directly, so a null answer overwrites an earlier location rather than
            // keeping it.
            cellLocation = getTelephonyManager().getCellLocation();
            Log.d("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppCellLocation, cellLocation="+ cellLocation);
        } catch (Exception e) {
            Log.e("HookTelephony-AppPrivacyProvider", "getAllCellInfo getAppCellLocation " + e);
        }
        return cellLocation;
    }

    @SuppressLint("MissingPermission")
    public static List<ScanResult> getAppScanResults() {
        Log.d("HookTelephony-AppPrivacyProvider", "getScanResults getAppScanResults start.");
        try {
            List<ScanResult> list = getWifiManager().getScanResults();
            // Same null-to-empty rule as the cell list; a thrown exception leaves the earlier list
            // in place.
            scanResultList = list == null ? new ArrayList<>() : list;
            Log.d("HookTelephony-AppPrivacyProvider", "getScanResults getAppScanResults, list.size="+ scanResultList.size());
        } catch (Exception e) {
            Log.e("HookTelephony-AppPrivacyProvider", "getScanResults getAppScanResults " + e);
        }
        return scanResultList;
    }


    // 单例获取TelephonyManager，不要判空，内部已经进行了非空判断和赋值
    private static TelephonyManager telephonyManager;
    private static TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) WmCamApplication.Companion.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    private static WifiManager wifiManager;
    private static WifiManager getWifiManager() {
        if (wifiManager == null) {
            // Unlike the telephony lookup, this resolves the service through the application
            // context.
            wifiManager = (WifiManager) WmCamApplication.Companion.getInstance()
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }
}
