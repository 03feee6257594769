// Part of the TrueTime stand-in (see com.instacart.truetime.time.TrueTimeImpl): the sync listener.
// A failed sync is logged; the clock then stays on the device time.
package pzwmdz

import android.util.Log

open class pzwmb_2 {
    open fun pzwml(throwable: Throwable) {
        Log.w("TrueTime", "time sync failed", throwable)
    }
}
