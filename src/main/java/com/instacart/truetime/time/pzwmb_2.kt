package com.instacart.truetime.time

import java.util.Comparator

/**
 * Orders arrays by the key pzwmc.pzwmc.pzwmb computes for each.
 */
class pzwmb_2(@JvmField val pzwmc: TrueTimeImpl) : Comparator<LongArray> {
  override fun compare(x: LongArray, y: LongArray): Int {
    // compareValues puts a null key before any non-null key.
    return compareValues(pzwmc.pzwmc.pzwmb(x), pzwmc.pzwmc.pzwmb(y))
  }
}
