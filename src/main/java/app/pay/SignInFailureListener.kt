/*
 * Handles a failed Huawei silent sign-in by opening the interactive sign-in screen; its result
 * comes back through Pay.onActivityResult with request code 61002.
 */
package app.pay

import android.app.Activity
import app.tasks.FailureCallback
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.service.AccountAuthService
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R
import androidx.activity.result.ActivityResult

class SignInFailureListener(
    val callback: Marker,
    val service: AccountAuthService,
    val activity: Activity,
) : FailureCallback {
    override fun onFailure(e: Exception) {
        Pay.logger?.invoke("Pay: huawei silentSignIn fail ($e)")
        // Only ApiException opens interactive sign-in. Other exceptions end the sign-in as failed.
        if (e is ApiException) {
            Pay.logger?.invoke("Pay: start huawei login activity")
            // Stored before launching, so the later activity result can report to the same
            // callback that login() created.
            Pay.loginCallback = callback
            val intent = service.signInIntent
            if (!ActivityLaunchHelper.launch(
                activity,
                intent,
                null,
                { result -> (result as ActivityResult).let { Pay.onActivityResult(activity, 61002, it.resultCode, it.data) } },
            )
            ) {
                // This runs when ActivityLaunchHelper.launch returns false; it starts the same
                // intent with the same request code, so the result takes the same route.
                activity.startActivityForResult(intent, 61002)
            }
        } else {
            Pay.logger?.invoke("Pay: fail exception can not login")
            callback.onFail(e.message ?: "", Pay.context.getString(R.string.pay_sdk_login_fail))
        }
    }
}
