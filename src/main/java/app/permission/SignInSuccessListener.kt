package app.permission

import app.pay.Marker
import app.pay.UserInfo
import app.tasks.SuccessCallback
import com.huawei.hms.support.account.result.AuthAccount
import com.tools.pay.Pay

/** Silent sign-in succeeded: keeps the account as the user and tells the login callback. */
class SignInSuccessListener(private val callback: Marker) : SuccessCallback {
    override fun onSuccess(result: Any?) {
        val account = result as AuthAccount
        Pay.logger?.invoke("Pay: huawei silentSignIn success")
        val userInfo = UserInfo(account.openId, account.displayName, account.avatarUriString)
        userInfo.save()
        Pay.payState.value = userInfo
        callback.onSuccess()
    }
}
