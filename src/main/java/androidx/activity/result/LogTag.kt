package androidx.activity.result

import log.AppLogger

/** The log tag for [name]. */
object LogTag {
    @JvmStatic
    fun of(logger: AppLogger, name: String): String = logger.getTag(name)
}
