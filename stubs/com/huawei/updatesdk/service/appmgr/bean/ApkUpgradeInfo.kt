// Stand-in for the Huawei update SDK's upgrade info (AppGallery is not served here).
package com.huawei.updatesdk.service.appmgr.bean

import java.io.Serializable

class ApkUpgradeInfo : Serializable
