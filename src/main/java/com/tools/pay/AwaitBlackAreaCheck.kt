/*
 * Suspends until BlackAreaChecker reports through its callback, then resumes with that nullable
 * Boolean unless the coroutine was cancelled.
 */
package com.tools.pay

import app.pay.BlackAreaChecker

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitBlackAreaCheck(): Boolean? = suspendCancellableCoroutine {
    BlackAreaChecker.httpClient

    BlackAreaChecker.checkBlackArea { result ->
        if (it.isActive) it.resume(result)
    }
}
