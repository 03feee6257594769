// Stand-in for Huawei Account Kit (HMS Core sign-in is not served here). No account can sign in:
// every sign-in task fails.
package com.huawei.hms.support.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status

object AccountAuthManager {
    @JvmStatic
    fun parseAuthResultFromIntent(data: Intent?): Task<AuthAccount> =
        Task.failure(ApiException(Status(-1, "Huawei account is not available")))

    @JvmStatic
    fun getService(activity: Activity, params: AccountAuthParams): AccountAuthService = AccountAuthService()

    @JvmStatic
    fun getService(context: Context, params: AccountAuthParams): AccountAuthService = AccountAuthService()
}
