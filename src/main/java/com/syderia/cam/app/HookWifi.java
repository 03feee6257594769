/*
 * Static counterparts of WifiManager's getConnectionInfo and getScanResults, plus a helper that
 * formats the current call stack. getConnectionInfo returns null on every call, so callers must
 * handle null. getScanResults uses the same ten-second window as the telephony methods, with its
 * own timestamp, and returns AppPrivacyProvider's cached list inside that window.
 */
package com.syderia.cam.app;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 用于方法挂载的类。不能改名字，不能改包名。
 */
@Keep
public class HookWifi {

    private static long lastCallScanResultTime;

    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        Log.d("HookWifi", "getConnectionInfo");
        return null; // 直接返回空
    }

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        // Example: a call 4 s after the last real query returns the cached list; a call 12 s after
        // it triggers a new scan-result query.
        if (lastCallScanResultTime > 0 && System.currentTimeMillis() - lastCallScanResultTime < 10 * 1000) {
            Log.d("HookWifi", "getScanResults in 10s, ignore");
            return AppPrivacyProvider.scanResultList;
        } else {
            lastCallScanResultTime = System.currentTimeMillis();
            return AppPrivacyProvider.getAppScanResults();
        }
    }

    /**
     * 获取请求栈
     */
    public static String printStackTrace() {
        // The Throwable is created here, so the first frame is this method itself and the later
        // frames are its callers.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        if (stacks != null){
            for (int i = 0; i < stacks.length; i++) {
                sb.append(stacks[i].getClassName()).append(".");
                sb.append(stacks[i].getMethodName()).append("(");
                // A frame without file information appends the text null here.
                sb.append(stacks[i].getFileName()).append(":");
                sb.append(stacks[i].getLineNumber() + ")").append("\n");
            }
        }
        return sb.toString();
    }

}
