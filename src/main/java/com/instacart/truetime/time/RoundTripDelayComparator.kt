package com.instacart.truetime.time

import java.util.Comparator

/**
 * Orders arrays by the key trueTime.sntpClient.roundTripDelay computes for each.
 */
class RoundTripDelayComparator(@JvmField val trueTime: TrueTimeImpl) : Comparator<LongArray> {
  override fun compare(x: LongArray, y: LongArray): Int {
    // compareValues puts a null key before any non-null key.
    return compareValues(trueTime.sntpClient.roundTripDelay(x), trueTime.sntpClient.roundTripDelay(y))
  }
}
