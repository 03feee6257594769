/*
 * Turns a Huawei purchase result into analytics events and a message for the PayCallback listener,
 * treating payType 2 as a subscription.
 */
package app.pay

import analytics.AnalyticsTracker
import com.huawei.hms.common.ApiException
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R

class PayResultCallback(
    private val productId: String,
    private val payType: Int,
    private val listener: PayCallback?,
) : Pay.Callback2(productId, payType) {
    override fun onResult(result: Result<Boolean>) {
        // Success tracks pay_suc, adds sub_suc for subscriptions, flushes, then logs
        // huawei_pay_suc with the sku and an isSub flag.
        if (result.isSuccess) {
            Pay.analytics?.track("pay_suc", mapOf("id" to productId))
            if (payType == 2) {
                Pay.analytics?.track("sub_suc", mapOf("id" to productId))
            }
            Pay.analytics?.flush()
            AnalyticsTracker.track("huawei_pay_suc", mapOf("sku" to productId, "isSub" to (payType == 2)))
            listener?.onCancel()
        } else {
            val exception = result.exceptionOrNull()
            // A failure that is not an ApiException gets code 0, so it falls into the else branch
            // and is tracked as pay_fail_0.
            val code = (exception as? ApiException)?.statusCode ?: 0
            val strRes = when (code) {
                -2, 60000 -> {
                    Pay.analytics?.track("pay_cancel", mapOf("id" to productId))
                    R.string.pay_sdk_pay_cancel
                }
                // For 60051, payType 2 gets the subscription-owned text and any other payType gets
                // the one-time owned text.
                60051 -> {
                    Pay.analytics?.track("pay_own", mapOf("id" to productId))
                    if (payType != 2) {
                        R.string.pay_sdk_huawei_owned
                    } else {
                        R.string.pay_sdk_huawei_owned_sub
                    }
                }
                else -> {
                    Pay.analytics?.track("pay_fail_$code", mapOf("id" to productId))
                    R.string.pay_sdk_pay_fail
                }
            }
            listener?.onFail(Pay.context.getString(strRes))
        }
    }
}
