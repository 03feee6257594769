package androidx.camera.video.internal.audio

import androidx.recyclerview.widget.LinearLayoutManager
import app.city.CityInfo
import com.syderia.location.ui.change.dialog.AddressChangePopup

/**
 * 按 pzwmc 分派执行的 Runnable，pzwme 为附带参数。
 */
class pzwmi_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?, @JvmField val pzwme: Any?) : Runnable {
    override fun run() {
        when (pzwmc) {
            else -> {
                val list = pzwmd as List<*>
                // Stays -1 when no city matches, and is still passed on as the scroll position.
                var n = -1
                var i = 0
                // The first CityInfo whose city equals the popup's city wins, so a duplicate
                // resolves to its earliest index.
                for (ci in list) {
                    if ((ci as CityInfo).city == (pzwme as AddressChangePopup).city) {
                        n = i
                        break
                    }
                    i++
                }
                // A null layout manager, or one that is not a LinearLayoutManager, skips the
                // scroll.
                val lm = (pzwme as AddressChangePopup).rvCity.layoutManager
                (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(n, 0)
            }
        }
    }
}
