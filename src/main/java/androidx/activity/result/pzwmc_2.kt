package androidx.activity.result

import log.AppLogger

/** The log tag for [name]. */
object pzwmc_2 {
    @JvmStatic
    fun pzwma(logger: AppLogger, name: String): String = logger.getTag(name)
}
