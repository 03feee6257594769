// Stand-in for Huawei HMF Tasks (com.huawei.hmf.tasks), which is not served here: a finished task
// that holds a result or an exception and hands it to listeners as they are added.
package com.huawei.hmf.tasks

class Task<TResult> private constructor(
    private val value: TResult?,
    val exception: Exception?,
) {
    @Suppress("UNCHECKED_CAST")
    val result: TResult get() = value as TResult

    val isSuccessful: Boolean get() = exception == null

    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        if (isSuccessful) listener.onSuccess(value)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        fun <T> success(result: T): Task<T> = Task(result, null)
        fun <T> failure(exception: Exception): Task<T> = Task(null, exception)
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T?)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
