/*
 * Holds the fixed settings of a network-time sync as public JVM fields: connection timeout, host
 * pool, retry count, root delay and dispersion limits, response delay and sync interval.
 */
package com.instacart.truetime.time

class TrueTimeParameters(
    @JvmField val connectionTimeoutInMillis: Int,
    @JvmField val ntpHostPool: ArrayList<String>,
    @JvmField val retryCountAgainstSingleIp: Int,
    @JvmField val rootDelayMax: Float,
    @JvmField val rootDispersionMax: Float,
    @JvmField val serverResponseDelayMaxInMillis: Int,
    @JvmField val syncIntervalInMillis: Long,
    @JvmField val returnSafelyWhenUninitialized: Boolean
) {

    /**
     * Not constructor parameters, so every instance has true here.
     */
    @JvmField val filterIpv6Addresses: Boolean = true
    @JvmField val strictNtpMode: Boolean = true

}
