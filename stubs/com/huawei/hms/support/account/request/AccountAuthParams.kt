// Stand-in for Huawei Account Kit sign-in parameters (HMS Core is not served here).
package com.huawei.hms.support.account.request

class AccountAuthParams {
    companion object {
        @JvmField val DEFAULT_AUTH_REQUEST_PARAM = AccountAuthParams()
    }
}

class AccountAuthParamsHelper(private val params: AccountAuthParams) {
    fun createParams(): AccountAuthParams = params
}
