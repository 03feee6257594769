package com.instacart.truetime.time

class pzwmd_2(
    @JvmField val pzwma: Int,
    @JvmField val pzwmb: ArrayList<String>,
    @JvmField val pzwmc: Int,
    @JvmField val pzwmd: Float,
    @JvmField val pzwme: Float,
    @JvmField val pzwmf: Int,
    @JvmField val pzwmg: Long,
    @JvmField val pzwmh: Boolean
) {

    /**
     * Not constructor parameters, so every instance has true here.
     */
    @JvmField val pzwmi: Boolean = true
    @JvmField val pzwmj: Boolean = true

}
