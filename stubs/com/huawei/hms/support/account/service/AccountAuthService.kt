// Stand-in for the Huawei Account Kit sign-in service (HMS Core is not served here): silent sign-in
// always fails, and there is no sign-in screen.
package com.huawei.hms.support.account.service

import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.support.account.result.AuthAccount

class AccountAuthService {
    val signInIntent: Intent? get() = null

    /** No account is ever signed in, so signing out always succeeds. */
    fun signOut(): Task<Void?> = Task.success(null)

    fun silentSignIn(): Task<AuthAccount> = Task.failure(IllegalStateException("Huawei account is not available"))
}
