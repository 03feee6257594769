// Stand-in for Huawei In-App Purchases (not served here). The billing stand-in answers "unpaid":
// nothing is owned, no product is offered, a purchase screen never opens and a purchase result
// is always a failure.
package com.huawei.hms.iap

import android.content.Context
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hms.support.api.client.Status

object Iap {
    /**
     * The context is ignored and every caller gets the same client, whereas Huawei's builds a
     * client for the context given.
     */
    @JvmStatic
    fun getIapClient(context: Context): IapClient = UnpaidIapClient
}

interface IapClient {
    fun parsePurchaseResultInfoFromIntent(data: Intent?): PurchaseResultInfo
    fun startIapActivity(req: StartIapActivityReq): Task<StartIapActivityResult>
    fun consumeOwnedPurchase(req: ConsumeOwnedPurchaseReq): Task<ConsumeOwnedPurchaseResult>
    fun obtainOwnedPurchases(req: OwnedPurchasesReq): Task<OwnedPurchasesResult>
    fun obtainProductInfo(req: ProductInfoReq): Task<ProductInfoResult>
    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult>

    object PriceType {
        const val IN_APP_CONSUMABLE = 0
        const val IN_APP_NONCONSUMABLE = 1
        const val IN_APP_SUBSCRIPTION = 2
    }
}

private object UnpaidIapClient : IapClient {
    private fun unavailable() = IapApiException(Status(-1, "Huawei IAP is not available"))

    /**
     * The intent is ignored: the answer is always code -1 with empty purchase data, where Huawei's
     * client reads the outcome from the intent.
     */
    override fun parsePurchaseResultInfoFromIntent(data: Intent?) = PurchaseResultInfo(-1, "Huawei IAP is not available", "")
    override fun startIapActivity(req: StartIapActivityReq) = Task.failure<StartIapActivityResult>(unavailable())
    override fun consumeOwnedPurchase(req: ConsumeOwnedPurchaseReq) = Task.failure<ConsumeOwnedPurchaseResult>(unavailable())
    override fun obtainOwnedPurchases(req: OwnedPurchasesReq) = Task.success(OwnedPurchasesResult(emptyList(), emptyList()))
    override fun obtainProductInfo(req: ProductInfoReq) = Task.success(ProductInfoResult(emptyList()))
    override fun createPurchaseIntent(req: PurchaseIntentReq) = Task.failure<PurchaseIntentResult>(unavailable())
}
