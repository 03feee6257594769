/*
 * Runs in-app purchases and account login through the Huawei IAP and account SDKs, and keeps the
 * user's login and VIP state in payState and UserPrefs. Results from the purchase and login
 * screens arrive in onActivityResult, which reports them to pendingCallback or loginCallback and
 * then clears that slot. Purchase JSON passes through verifyPurchase, which derives a VIP flag and
 * an expiration time and writes both to UserPrefs and payState; consumables are then consumed.
 * queryOwnedPurchases, refreshSubscriptionState and querySubscribeInfo re-read ownership from the
 * store, and awaitTask turns the SDK's Task callbacks into suspending calls. context must be set
 * before any store call, and setSkuPageConfig must fill ownedProducts before a non-subscription
 * purchase can get a lifetime.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.camera.core.impl.pzwmz_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.internal.pzwmr_2
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.api.client.Status
import com.xaydwl.timephoto.wmcam.R
import app.pay.BlackAreaChecker
import app.pay.EventTracker
import app.pay.Marker
import app.pay.LoginDialog
import app.pay.SdkBridge
import app.pay.Sku
import app.pay.SubscribeInfo
import app.pay.UserInfo
import app.pay.UserPrefs
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@SuppressLint("StaticFieldLeak")
object Pay {

    /**
     * Needed by every Iap.getIapClient call and for the login strings; it is lateinit, so reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Time source for verifyPurchase's expiry check; when null, System.currentTimeMillis is used.
     */
    var clock: (() -> Long)? = null
    var analytics: EventTracker? = null
    lateinit var subscribeConfig: SdkBridge
    /**
     * Receives every diagnostic line; when null, logging is skipped.
     */
    var logger: ((String) -> Unit)? = null

    /**
     * Holds the logged-in user, or null. verifyPurchase and refreshSubscriptionState update it
     * through copy, so while it is null their VIP changes reach only UserPrefs.
     */
    val payState = MutableStateFlow<UserInfo?>(null)

    /**
     * Maps a page name to its SKUs and is filled by setSkuPageConfig; findProduct searches all
     * pages to learn how many days a non-subscription purchase lasts.
     */
    var ownedProducts: Map<String, List<Sku>> = emptyMap()

    var pendingPayload: String? = null
    /**
     * Holds one purchase callback at a time; onActivityResult reports to it and then sets it to
     * null, so a second result with no new callback reaches no one.
     */
    var pendingCallback: Callback2? = null

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Receives the login screen's outcome and is cleared after every result, including a cancel.
     */
    var loginCallback: Marker? = null


    /**
     * Handles the store purchase screen (request code 61001) and the account login screen (61002);
     * other codes are ignored. Returns at once when data is null or when
     * BlackAreaChecker.isRestrictedVendor() returns false.
     */
    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        data ?: return
        if (!BlackAreaChecker.isRestrictedVendor()) return

        // When the activity is a ComponentActivity, work runs in its lifecycleScope and is
        // cancelled with it; otherwise pzwmr_2.pzwmb() supplies the scope.
        val coroutineScope = (activity as? ComponentActivity)?.lifecycleScope
            ?: pzwmr_2.pzwmb()

        when (requestCode) {
            // 商品支付结果返回
            61001 -> {
                val purchaseIntent = Iap.getIapClient(context).parsePurchaseResultInfoFromIntent(data)
                logger?.invoke("Pay: purchaseResult returnCode=${purchaseIntent.returnCode}")

                when (purchaseIntent.returnCode) {
                    -1, 1 -> {
                        logger?.invoke("Pay: 支付失败，查询消耗型商品是否需要补发货")
                        // For a consumable, owned consumables are queried instead of reporting
                        // this code: any verified one reports success, and none reports failure.
                        // The return below skips the shared pendingCallback = null, because the
                        // coroutine still needs the callback and clears it itself.
                        val callback = pendingCallback
                        if (callback?.priceType == IapClient.PriceType.IN_APP_CONSUMABLE) {
                            coroutineScope.launch {
                                val list = queryOwnedPurchases(IapClient.PriceType.IN_APP_CONSUMABLE)
                                if (list.isNotEmpty()) {
                                    pendingCallback?.onResult(Result.success(true))
                                } else {
                                    pendingCallback?.onResult(
                                        Result.failure(IapApiException(Status(-1, "already owned product, but query purchase failed")))
                                    )
                                }
                                pendingCallback = null
                            }
                            return
                        }
                        // Other price types get the store's return code and message wrapped in an
                        // IapApiException.
                        pendingCallback?.onResult(Result.failure(IapApiException(Status(purchaseIntent.returnCode, purchaseIntent.errMsg))))
                    }

                    0 -> {
                        logger?.invoke("Pay: returnCode=0，支付成功")
                        // The raw purchase JSON is verified before the callback hears anything.
                        // Only on success is it passed to consumePurchase, which acts only when
                        // kind and purchaseState are both 0.
                        val inAppPurchaseData = purchaseIntent.inAppPurchaseData
                        logger?.invoke("Pay: purchaseResult inAppPurchaseData:\n$inAppPurchaseData")

                        // 校验订单信息
                        coroutineScope.launch {
                            if (verifyPurchase(inAppPurchaseData)) {
                                pendingCallback?.onResult(Result.success(true))
                                pendingCallback = null

                                // 消耗商品
                                consumePurchase(inAppPurchaseData)

                            } else {
                                analytics?.track("pay_hw_fail_not_verify", mapOf("purchaseToken" to inAppPurchaseData))
                                pendingCallback?.onResult(Result.failure(IapApiException(Status(-1, "purchase data not verify"))))
                                pendingCallback = null
                            }
                        }
                        // Returning here stops the shared pendingCallback = null from running
                        // before the coroutine has reported to the callback.
                        return
                    }

                    60051 -> {
                        logger?.invoke("Pay: 已经购买了该商品，不能再次购买")
                        // For a subscription or consumable, owned purchases of that type are
                        // queried. The verified list is only logged, although the query still
                        // updates VIP state through verifyPurchase. The callback is told of
                        // failure with code 60051 straight away.
                        val callback = pendingCallback
                        if (callback?.priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION ||
                            callback?.priceType == IapClient.PriceType.IN_APP_CONSUMABLE) {
                            coroutineScope.launch {
                                val verifiedList = queryOwnedPurchases(pendingCallback?.priceType ?: IapClient.PriceType.IN_APP_SUBSCRIPTION)
                                logger?.invoke("Pay: 已经拥有的商品 $verifiedList")
                            }
                        }

                        pendingCallback?.onResult(Result.failure(IapApiException(Status(60051, purchaseIntent.errMsg))))
                    }

                    else -> {
                        pendingCallback?.onResult(Result.failure(IapApiException(Status(purchaseIntent.returnCode, purchaseIntent.errMsg))))
                    }
                }
                // Clears the slot for the branches that report synchronously.
                pendingCallback = null
            }

            // 华为账号登录
            61002 -> {
                // A cancelled login reports onFail with the cancel text and returns before the
                // intent is parsed.
                if (resultCode == Activity.RESULT_CANCELED) {
                    logger?.invoke("Pay: huawei onActivityResult resultCode = Activity.RESULT_CANCELED")
                    analytics?.track("login_cancel", null)
                    val callback = loginCallback
                    if (callback != null) {
                        callback.onFail("", context.getString(R.string.pay_sdk_login_cancel))
                    }
                    loginCallback = null
                    return
                }

                // The intent is parsed even when resultCode is not RESULT_OK; success depends only
                // on the task's isSuccessful.
                val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
                if (authAccountTask.isSuccessful) {
                    // 登录成功
                    val authAccount = authAccountTask.result
                    logger?.invoke("Pay: huawei onActivityResult authAccount=$authAccount")
                    analytics?.track("login_suc", null)

                    // A new UserInfo built from the account's openId, display name and avatar URI
                    // is saved and replaces payState, so collectors see the login.
                    val userInfo = UserInfo(authAccount.openId, authAccount.displayName, authAccount.avatarUriString)
                    userInfo.save()
                    // 更新登录状态
                    payState.value = userInfo

                    val callback = loginCallback
                    if (callback != null) {
                        callback.onSuccess()
                    }
                } else {
                    // 登录失败
                    val exception = authAccountTask.exception
                    logger?.invoke("Pay: huawei onActivityResult parseAuthResult fail ($exception)")
                    // The tracked code is the ApiException status code, or -1 for any other
                    // exception or a missing one.
                    analytics?.track("login_fail", mapOf(
                        "code" to ((exception as? ApiException)?.statusCode ?: -1)
                    ))


                    val callback = loginCallback
                    if (callback != null) {
                        callback.onFail(exception?.message ?: "", context.getString(R.string.pay_sdk_login_fail))
                    }
                }

                // Cleared after both success and failure, so each login needs a new callback.
                loginCallback = null
            }
        }
    }

    /**
     * Decides from one purchase JSON whether the user is VIP now and records the answer: the kind,
     * VIP flag and expiration go to UserPrefs, and the flag and expiration are copied into
     * payState. Subscriptions use the store's expirationDate; other kinds get purchaseTime plus
     * the matching Sku's days. Any exception, such as unparsable JSON, returns false.
     */
    fun verifyPurchase(inAppPurchaseData: String): Boolean {
        try {
            val inAppPurchaseDataBean = InAppPurchaseData(inAppPurchaseData)
            val purchaseTime = inAppPurchaseDataBean.purchaseTime
            val productId = inAppPurchaseDataBean.productId
            // Storing the kind lets refreshSubscriptionState later query only this price type.
            UserPrefs.currentPriceType = inAppPurchaseDataBean.kind

            val now = clock?.invoke() ?: System.currentTimeMillis()

            if (inAppPurchaseDataBean.kind == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                val expirationDate = inAppPurchaseDataBean.expirationDate
                logger?.invoke("Pay: is subscribe, productId=$productId, purchaseTime=${formatTime(purchaseTime)}, expirationDate=${formatTime(expirationDate)}, now=${formatTime(now)}")
                // VIP holds only while now is strictly before the expiration; when the two are
                // equal it is false.
                val isVip = now < expirationDate
                UserPrefs.isVip = isVip
                UserPrefs.expirationDate = expirationDate

                // Retries compareAndSet until no concurrent writer has changed the value in
                // between. With a null user, copy gives null, and the null-to-null swap succeeds
                // on the first pass.
                while (true) {
                    val oldValue = payState.value
                    if (payState.compareAndSet(oldValue, oldValue?.copy(isVip = isVip, expirationDate = expirationDate))) {
                        break
                    }
                }

                return isVip
            } else {
                val skuId = findProduct(productId)
                // Example: a Sku with days = 30 and purchaseTime T gives T + 30 × 86,400,000 = T +
                // 2,592,000,000 ms. With no matching Sku, expirationDate equals purchaseTime, so
                // isVip is false unless the clock reads earlier than the purchase.
                val expirationDate = purchaseTime + (skuId?.days ?: 0).toDuration(DurationUnit.DAYS).inWholeMilliseconds
                logger?.invoke("Pay: is no-subscribe, productId=$productId, purchaseTime=${formatTime(purchaseTime)}, expirationDate=${formatTime(expirationDate)}, now=${formatTime(now)}")
                val isVip = now < expirationDate
                UserPrefs.isVip = isVip
                UserPrefs.expirationDate = expirationDate

                while (true) {
                    val oldValue = payState.value
                    if (payState.compareAndSet(oldValue, oldValue?.copy(isVip = isVip, expirationDate = expirationDate))) {
                        break
                    }
                }
                return isVip
            }
        } catch (e: Throwable) {
            return false
        }
    }


    fun findProduct(productId: String): Sku? {
        // Searches every page's list in map order and returns the first Sku with that productId,
        // or null when there is none.
        return ownedProducts.values.flatten().firstOrNull { it.productId == productId }
    }

    /** The member page, from a screen of the main activity. */
    fun startPay(fragment: com.syderia.member.BaseVipFragment) = fragment.openPayPage(0, "camera", "camera")

    /**
     * Opens the store's subscription page only after BlackAreaChecker.isRestrictedVendor() passes;
     * a null or blank product id counts as no product.
     */
    fun startIapActivity(activity: Activity, subscribeProductId: String?) {
        if (!BlackAreaChecker.isRestrictedVendor()) return

        val tryToSub = subscribeProductId?.isNotBlank() == true

        val mClient = Iap.getIapClient(Pay.context)
        val task = mClient.startIapActivity(StartIapActivityReq().also {
            // 有订阅商品时打开订阅编辑页，否则打开订阅管理页
            it.type = if (tryToSub) {
                3
            } else {
                2
            }
            it.subscribeProductId = subscribeProductId
        })

        // Only success is listened to; a failed task is not reported.
        task.addOnSuccessListener(pzwmz_2(activity))
    }

    fun showLoginDialog(
        activity: Activity,
        isFirstOpen: Boolean = false,
        listener: (() -> Unit)? = null
    ) {
        // Shows LoginDialog tinted with pay_color_positive; listener is passed through unchanged
        // and the last argument is null.
        LoginDialog(activity, isFirstOpen, ContextCompat.getColor(activity, R.color.pay_color_positive), listener, null).show()
    }


    /**
     * Formats epoch milliseconds with the shared yyyy-MM-dd HH:mm:ss pattern in the device's
     * default locale and time zone.
     */
    fun formatTime(timestamp: Long): String {
        return dateFormat.format(timestamp)
    }

    /**
     * Suspends until one of the task's listeners fires and returns the outcome as a Result, so
     * callers check isSuccess instead of catching. Each listener resumes only while the
     * continuation is active, so a cancelled caller is not resumed.
     */
    suspend fun <TResult> awaitTask(task: Task<TResult>): Result<TResult> = suspendCancellableCoroutine { continuation ->
        task.addOnSuccessListener(TaskSuccessListener(continuation))
            .addOnFailureListener(TaskFailureListener(continuation))
    }

    /**
     * Consumes only when kind and purchaseState are both 0. The store call runs on Dispatchers.IO,
     * its Result is dropped, and any exception, including a parse error, is swallowed, so callers
     * never learn whether consumption happened.
     */
    suspend fun consumePurchase(inAppPurchaseData: String) {
        try {
            val inAppPurchaseDataBean = InAppPurchaseData(inAppPurchaseData)
            if (inAppPurchaseDataBean.kind == 0 && inAppPurchaseDataBean.purchaseState == 0) {
                withContext(Dispatchers.IO) {
                    val request = ConsumeOwnedPurchaseReq().also {
                        it.purchaseToken = inAppPurchaseDataBean.purchaseToken
                    }
                    val task = Iap.getIapClient(context).consumeOwnedPurchase(request)
                    awaitTask(task )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches owned purchases of one price type and returns the raw JSON of those that pass
     * verifyPurchase. The list is empty when the vendor check fails, the query fails or nothing is
     * owned.
     */
    suspend fun queryOwnedPurchases(priceType: Int): List<String> {
        if (!BlackAreaChecker.isRestrictedVendor()) return emptyList()
        val ownedPurchasesReq = OwnedPurchasesReq().also {
            it.priceType = priceType
        }
        val task = Iap.getIapClient(context).obtainOwnedPurchases(ownedPurchasesReq)

        val result = awaitTask(task)

        val verifiedList = mutableListOf<String>()

        if (result.isSuccess) {
            val result = result.getOrNull()
            val inAppPurchaseDataList = result?.inAppPurchaseDataList ?: emptyList()
            logger?.invoke("Pay: obtainOwnedPurchases result:\ninAppPurchaseDataList:\n$inAppPurchaseDataList")

            val placedPurchaseDataList = result?.placedInappPurchaseDataList ?: emptyList()
            logger?.invoke("Pay: placedPurchaseDataList:\n$placedPurchaseDataList")

            // The placed list is used whenever it has entries; otherwise the plain owned list is
            // used.
            val list = if (placedPurchaseDataList.isNotEmpty()) placedPurchaseDataList else inAppPurchaseDataList
            // Each verifyPurchase overwrites UserPrefs and payState, so the last entry decides the
            // final VIP state. A valid entry followed by an expired one leaves one string in the
            // list but isVip false.
            for (string in list) {
                if (verifyPurchase(string)) {
                    verifiedList.add(string)

                    // 消耗商品
                    if (priceType == IapClient.PriceType.IN_APP_CONSUMABLE) {
                        // Verified consumables are consumed at once; other price types stay owned.
                        consumePurchase(string)
                    }
                } else {
                    analytics?.track("pay_hw_owned_not_verify", mapOf("purchaseToken" to string))
                }
            }
        }
        // A failure is only logged; the summary line below is logged either way, with size 0 on
        // failure.
        result.exceptionOrNull()?.let {
            logger?.invoke("Pay: queryOwnedSubscriptions fail, $it")
        }
        logger?.invoke("Pay: queryOwnedSubscriptions success, priceType=$priceType verifiedList.size=${verifiedList.size}")

        return verifiedList
    }

    /**
     * Re-checks ownership. With a remembered price type, only that type is queried; otherwise the
     * chain below falls through to the next type until one has a verified purchase. Non-empty
     * results have already updated state through verifyPurchase.
     */
    suspend fun refreshSubscriptionState() {
        if (!BlackAreaChecker.isRestrictedVendor()) return

        val inAppPurchaseDataList = if (UserPrefs.currentPriceType != -1) {
            queryOwnedPurchases(UserPrefs.currentPriceType)
        } else {
            // 以订阅优先
            var list = queryOwnedPurchases(IapClient.PriceType.IN_APP_SUBSCRIPTION)
            if (list.isEmpty()) {
                list = queryOwnedPurchases(IapClient.PriceType.IN_APP_NONCONSUMABLE)
            }
            if (list.isEmpty()) {
                list = queryOwnedPurchases(IapClient.PriceType.IN_APP_CONSUMABLE)
            }
            list
        }

        if (inAppPurchaseDataList.isEmpty()) {
            // Forgetting the price type makes the next refresh try all three types again. isVip is
            // cleared in UserPrefs and payState, and expirationDate is left as it was.
            UserPrefs.currentPriceType = -1
            UserPrefs.isVip = false

            while (true) {
                val oldValue = payState.value
                if (payState.compareAndSet(oldValue, oldValue?.copy(isVip = false))) {
                    break
                }
            }
        }
    }

    /**
     * Reads the first owned subscription, preferring the placed list, into a SubscribeInfo without
     * calling verifyPurchase, so no state changes. Returns null when the vendor check fails, the
     * query fails, nothing is owned, or the JSON cannot be parsed, because runCatching drops that
     * error.
     */
    suspend fun querySubscribeInfo(): SubscribeInfo? {
        if (!BlackAreaChecker.isRestrictedVendor()) return null
        val ownedPurchasesReq = OwnedPurchasesReq().also {
            it.priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        }
        val task = Iap.getIapClient(context).obtainOwnedPurchases(ownedPurchasesReq)
        var result = awaitTask(task)
        var info: SubscribeInfo? = null
        if (result.isSuccess) {
            val result = result.getOrNull()
            val inAppPurchaseDataList = result?.inAppPurchaseDataList ?: emptyList()
            logger?.invoke("Pay: obtainOwnedPurchases result:\ninAppPurchaseDataList:\n$inAppPurchaseDataList")

            val placedPurchaseDataList = result?.placedInappPurchaseDataList ?: emptyList()
            logger?.invoke("Pay: placedPurchaseDataList:\n$placedPurchaseDataList")

            val first = (if (placedPurchaseDataList.isNotEmpty()) placedPurchaseDataList else inAppPurchaseDataList).firstOrNull()

            if (first != null) {
                runCatching {
                    val inAppPurchaseDataBean = InAppPurchaseData(first)
                    info = SubscribeInfo(
                        expirationDate = inAppPurchaseDataBean.expirationDate,
                        renewPrice = inAppPurchaseDataBean.renewPrice,
                        productId = inAppPurchaseDataBean.productId,
                        isAutoRenewing = inAppPurchaseDataBean.isAutoRenewing
                    )
                }
            }
        }
        result.exceptionOrNull()?.let {
            logger?.invoke("Pay: querySubscribeInfo fail, $it")
        }
        return info
    }

    /**
     * Requests product info for consumables with productIds left null; a failed query is logged
     * and yields an empty list.
     */
    suspend fun queryProductInfo(): List<ProductInfo> {
        if (!BlackAreaChecker.isRestrictedVendor()) return emptyList()
        val productIds = null
        val productInfoReq = ProductInfoReq().also {
            it.priceType = IapClient.PriceType.IN_APP_CONSUMABLE
            it.productIds = productIds
        }
        val task = Iap.getIapClient(context).obtainProductInfo(productInfoReq)
        val result = awaitTask(task)
        result.exceptionOrNull()?.let {
            logger?.invoke("Pay: huawei productIds=$productIds querySubProducts fail, $it")
        }
        return result.getOrNull()?.productInfoList ?: emptyList()
    }

    /** The SKU lists by page, as read from skus.json at start. */
    fun setSkuPageConfig(config: Map<String?, List<Sku>?>) {
        // Pages with a null key are dropped and null SKU lists become empty, so {"a": null, null:
        // [x]} becomes {"a": []}. The map is replaced whole, not merged.
        ownedProducts = config.entries.mapNotNull { (page, skus) -> page?.let { it to skus.orEmpty() } }.toMap()
    }

    /** Pay's own events; they are written to the log. */
    fun track(event: String, params: Map<String, Any>?) {
        // Only logs the event; analytics is not called here.
        logger?.invoke("Pay: track $event $params")
    }

    /** The start-up job that refreshes the subscription state from the store. */
    @Suppress("FunctionName")
    fun RefreshSubscriptionJob(): suspend CoroutineScope.() -> Unit = { refreshSubscriptionState() }

    /**
     * Purchase callback. Only priceType is kept as a property, and onActivityResult reads it to
     * choose the recovery path for failed and already-owned results.
     */
    abstract class Callback2(
        productId: String,
        val priceType: Int
    ) {
        /**
         * Receives success(true), or a failure wrapping an IapApiException whose status carries
         * the store's code or -1.
         */
        abstract fun onResult(result: Result<Boolean>)
    }
}
