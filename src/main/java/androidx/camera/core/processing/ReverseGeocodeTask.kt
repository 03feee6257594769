package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.syderia.location.ui.change.AddressChangeActivity

/**
 * 按 type 分派执行的 Runnable，arg 为附带参数。
 */
class ReverseGeocodeTask(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        // target and arg must match the casts of the branch that type selects.
        when (type) {
            else -> {
                val a = target as AddressChangeActivity
                val vm = a.viewModel
                // arg may be null here. The nullable cast lets a missing status reach the null
                // check without throwing.
                val ll = (arg as MapStatus?)?.target
                // 地图中心点为空时不做逆地理编码
                if (ll != null) vm.geoCoder.value.reverseGeoCode(
                    ReverseGeoCodeOption().location(ll).newVersion(1).radius(1000)
                )
            }
        }
    }
}
