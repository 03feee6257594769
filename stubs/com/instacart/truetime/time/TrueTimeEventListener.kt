// Part of the TrueTime stand-in (see com.instacart.truetime.time.TrueTimeImpl): the sync listener.
// A failed sync is logged; the clock then stays on the device time.
package com.instacart.truetime.time

import android.util.Log

open class TrueTimeEventListener {
    open fun syncDispatcherException(throwable: Throwable) {
        Log.w("TrueTime", "time sync failed", throwable)
    }
}
