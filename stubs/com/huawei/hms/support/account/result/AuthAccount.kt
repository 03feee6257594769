// Stand-in for the Huawei Account Kit signed-in account (HMS Core is not served here).
package com.huawei.hms.support.account.result

class AuthAccount(val openId: String?, val displayName: String?, val avatarUriString: String?)
