// Stand-in for Huawei JOS app updates (AppGallery is not served here): the update check reaches no
// store and reports a store error, so no update dialog is ever shown.
package com.huawei.hms.jos

import android.app.Activity
import android.content.Context
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

object JosApps {
    @JvmStatic
    fun getAppUpdateClient(context: Context): AppUpdateClient = AppUpdateClient
}

object AppUpdateClient {
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {
        callback.onUpdateStoreError(-1)
    }

    fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean) {}
}
