// Stand-in for the Huawei IAP request and result types (Huawei IAP is not served here).
package com.huawei.hms.iap.entity

import android.app.Activity
import org.json.JSONObject

class ConsumeOwnedPurchaseReq { var purchaseToken: String? = null }
class ConsumeOwnedPurchaseResult
class PurchaseIntentReq { var productId: String? = null; var priceType: Int = 0; var developerPayload: String? = null }
class PurchaseIntentResult(val status: com.huawei.hms.support.api.client.Status?)
class OwnedPurchasesReq { var priceType: Int = 0 }
class OwnedPurchasesResult(val inAppPurchaseDataList: List<String>, val placedInappPurchaseDataList: List<String>)
class ProductInfoReq { var priceType: Int = 0; var productIds: List<String>? = null }
class ProductInfoResult(val productInfoList: List<ProductInfo>)
class ProductInfo
class StartIapActivityReq { var type: Int = 0; var subscribeProductId: String? = null }
/**
 * startActivity does nothing here, whereas Huawei's result opens the store's subscription screen
 * from the given activity.
 */
class StartIapActivityResult { fun startActivity(activity: Activity) {} }
class PurchaseResultInfo(val returnCode: Int, val errMsg: String?, val inAppPurchaseData: String)

/** A purchase record, read from the JSON the store hands out. */
class InAppPurchaseData(json: String) {
    private val data = JSONObject(json)
    val kind: Int = data.optInt("kind")
    val productId: String = data.optString("productId")
    val purchaseTime: Long = data.optLong("purchaseTime")
    val expirationDate: Long = data.optLong("expirationDate")
    val purchaseState: Int = data.optInt("purchaseState")
    val purchaseToken: String = data.optString("purchaseToken")
    val renewPrice: Long = data.optLong("renewPrice")
    val isAutoRenewing: Boolean = data.optBoolean("autoRenewing")
}
