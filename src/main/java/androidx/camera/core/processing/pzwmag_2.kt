package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.syderia.location.ui.change.AddressChangeActivity

/**
 * 按 pzwmc 分派执行的 Runnable，pzwme 为附带参数。
 */
class pzwmag_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?, @JvmField val pzwme: Any?) : Runnable {
    override fun run() {
        // pzwmd and pzwme must match the casts of the branch that pzwmc selects.
        when (pzwmc) {
            else -> {
                val a = pzwmd as AddressChangeActivity
                val vm = a.viewModel
                // pzwme may be null here. The nullable cast lets a missing status reach the null
                // check without throwing.
                val ll = (pzwme as MapStatus?)?.target
                // 地图中心点为空时不做逆地理编码
                if (ll != null) vm.geoCoder.value.reverseGeoCode(
                    ReverseGeoCodeOption().location(ll).newVersion(1).radius(1000)
                )
            }
        }
    }
}
