// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// BDConvert's start-up state, as the app reads it.
package com.google.gson.internal

import userconfig.UserConfig

object BDConvertState {
    @JvmField var convertConfig = UserConfig()
    /** When BDConvert was initialised; -1 before that. */
    @JvmField var initTime = -1L
    @JvmField var launchEventSent = false
}
