// Stand-in for the Huawei update SDK's check callback (AppGallery is not served here).
package com.huawei.updatesdk.service.otaupdate

import android.content.Intent

interface CheckUpdateCallBack {
    fun onUpdateInfo(intent: Intent?)
    fun onMarketInstallInfo(intent: Intent?)
    fun onMarketStoreError(errorCode: Int)
    fun onUpdateStoreError(errorCode: Int)
}
