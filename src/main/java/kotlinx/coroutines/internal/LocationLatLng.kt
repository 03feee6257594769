package kotlinx.coroutines.internal

import android.location.Location
import com.baidu.mapapi.model.LatLng

object LocationLatLng {
    /** The position of [location]; 0, 0 without one, as LocationManager.getLastLatLng gives it. */
    @JvmStatic
    fun of(location: Location?): LatLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
}
