/*
 * Launches the Huawei purchase screen from a purchase-intent result and registers a
 * PayResultCallback so the returned result reaches the listener.
 */
package app.pay

import android.app.Activity
import app.tasks.SuccessCallback
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.tools.pay.Pay
import androidx.activity.result.ActivityResult
import com.xaydwl.timephoto.wmcam.R

class PurchaseIntentCallback(
    val activity: Activity,
    listener: PayCallback?,
    val productId: String,
    val payType: Int,
) : SuccessCallback {
    val listener: PayCallback? = listener

    override fun onSuccess(result: Any?) {
        val res = result as PurchaseIntentResult
        // Set before launching, so Pay.onActivityResult with request code 61001 finds it whichever
        // launch path runs.
        Pay.pendingCallback = PayResultCallback(productId, payType, listener)
        if (!ActivityLaunchHelper.launch(
            activity,
            res.status?.resolutionIntent,
            res.status?.resolution,
            { result -> (result as ActivityResult).let { Pay.onActivityResult(activity, 61001, it.resultCode, it.data) } },
        )
        ) {
            try {
                res.status?.startResolutionForResult(activity, 61001)
            } catch (e: Exception) {
                // If the fallback launch throws, the pending callback is cleared and the listener
                // gets the generic failure message.
                Pay.pendingCallback = null
                listener?.onFail(Pay.context.getString(R.string.pay_sdk_pay_fail))
            }
        }
    }
}
