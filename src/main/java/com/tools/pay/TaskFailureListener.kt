/*
 * Resumes a suspended awaitTask caller with the task's exception as a failed Result, but only
 * while the continuation is still active.
 */
package com.tools.pay

import callbacks.FailureCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TaskFailureListener<TResult>(
    private val continuation: CancellableContinuation<Result<TResult>>
) : FailureCallback {
    override fun onFailure(exception: Exception) {
        val result = Result.failure<TResult>(exception)
        if (continuation.isActive) { continuation.resume(result) }
    }
}
