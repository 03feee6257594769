// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// BDConvert's start-up state, under the shrunk name the app reads it by.
package com.google.gson.internal

import userconfig.UserConfig

object pzwme {
    @JvmField var pzwma = UserConfig()
    @JvmField var pzwmb = -1L
    @JvmField var pzwmc = false
}
