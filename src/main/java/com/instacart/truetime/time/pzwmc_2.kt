package com.instacart.truetime.time

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.pzwmx_2

/**
 * Keyed by pzwmx_2.pzwma, so a context holds at most one such element.
 */
class pzwmc_2 constructor(@JvmField val pzwmc: TrueTimeImpl) :
  AbstractCoroutineContextElement(pzwmx_2.pzwma), pzwmx_2 {
  /**
   * Every reported throwable goes to pzwmc.pzwmb.pzwml.
   */
  override fun pzwmat(throwable: Throwable, context: CoroutineContext) {
    pzwmc.pzwmb.pzwml(throwable)
  }
}
