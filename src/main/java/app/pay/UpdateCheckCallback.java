/*
 * Receives results from the update SDK's check and, when update info arrives, shows the SDK's
 * upgrade dialog over the activity given at construction. onUpdateInfo is the only callback that
 * acts; the store error and market install callbacks are empty.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public final class UpdateCheckCallback implements CheckUpdateCallBack {
    public final Activity activity;

    @Override
    public final void onMarketInstallInfo(Intent intent) {
    }

    public UpdateCheckCallback(Activity activity) {
        this.activity = activity;
    }

    // Shows the update dialog when the intent carries upgrade info and the activity is still alive.
    @Override
    public final void onUpdateInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        Activity act = activity;
        // A finishing or destroyed activity cannot host a dialog, so the check stops before any
        // extra is read.
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }
        try {
            Serializable serializable = intent.getSerializableExtra("updatesdk_update_info");
            // instanceof is false for a missing extra, so a null value skips the dialog without a
            // separate check.
            if (serializable instanceof ApkUpgradeInfo) {
                JosApps.getAppUpdateClient(act).showUpdateDialog(act, (ApkUpgradeInfo) serializable, false);
            }
        } catch (Throwable th) {
            // A failure while reading or showing is swallowed.
        }
    }

    @Override
    public final void onMarketStoreError(int errorCode) {
    }

    @Override
    public final void onUpdateStoreError(int errorCode) {
    }
}
