// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the attribution helper.
package com.bytedance.applog.attribution

object AttributionHelper {
    @JvmStatic fun init() {}
}
