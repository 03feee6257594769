package permission

import app.pay.PayCallback
import app.tasks.FailureCallback
import com.tools.pay.Pay

/** The purchase could not start (HMS createPurchaseIntent failed): the page shows the failure. */
class PurchaseFailureListener(private val callback: PayCallback) : FailureCallback {
    override fun onFailure(exception: Exception) {
        Pay.logger?.invoke("Pay: createPurchaseIntent fail ($exception)")
        callback.onFail(exception.message)
    }
}
