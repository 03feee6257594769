package com.instacart.truetime.time

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.internal.SntpClient

/**
 * ntpResult starts out null until something stores an array.
 */
class TimeKeeper(@JvmField val sntpClient: SntpClient, @JvmField val listener: TrueTimeEventListener) {
  @JvmField val ntpResult = AtomicReference<LongArray?>()
}
