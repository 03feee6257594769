/*
 * Resumes a suspended awaitTask caller with the task's result, cast unchecked to TResult, as a
 * successful Result, but only while the continuation is active.
 */
package com.tools.pay

import callbacks.SuccessCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TaskSuccessListener<TResult>(
    private val continuation: CancellableContinuation<Result<TResult>>
) : SuccessCallback {
    override fun onSuccess(result: Any?) {
        val rt = Result.success(result as TResult)
        if (continuation.isActive) { continuation.resume(rt) }
    }
}
