package com.instacart.truetime.time

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.internal.pzwmh

/**
 * pzwmc starts out null until something stores an array.
 */
class pzwma(@JvmField val pzwma: pzwmh, @JvmField val pzwmb: pzwmdz.pzwmb_2) {
  @JvmField val pzwmc = AtomicReference<LongArray?>()
}
