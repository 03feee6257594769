package com.instacart.truetime.time

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so a context holds at most one such element.
 */
class SyncExceptionHandler constructor(@JvmField val trueTime: TrueTimeImpl) :
  AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  /**
   * Every reported throwable goes to trueTime.listener.syncDispatcherException.
   */
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    trueTime.listener.syncDispatcherException(exception)
  }
}
