/*
 * Finds where the popup's current city sits in a CityInfo list, then scrolls the popup's city list
 * to put that row at its start.
 */
package androidx.camera.video.internal.audio

import androidx.recyclerview.widget.LinearLayoutManager
import app.city.CityInfo
import com.syderia.location.ui.change.dialog.AddressChangePopup

/**
 * 按 type 分派执行的 Runnable，arg 为附带参数。
 */
class ScrollToCityTask(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        when (type) {
            else -> {
                val list = target as List<*>
                // Stays -1 if no entry matches, and the first match ends the loop.
                var n = -1
                var i = 0
                for (ci in list) {
                    if ((ci as CityInfo).city == (arg as AddressChangePopup).city) {
                        n = i
                        break
                    }
                    i++
                }
                // Any other or null layout manager means no scroll.
                val lm = (arg as AddressChangePopup).rvCity.layoutManager
                (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(n, 0)
            }
        }
    }
}
