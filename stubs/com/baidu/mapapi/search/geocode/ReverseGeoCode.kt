// Stand-in for the Baidu search SDK's reverse geocoding (the SDK is not served): Android's Geocoder
// names the point, off the main thread, and the listener hears the place on the main thread.
package com.baidu.mapapi.search.geocode

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import appcontext.AppContextHolder
import com.baidu.mapapi.model.LatLng
import java.util.concurrent.Executors

/** The point to name; the version and the search radius (metres) are kept for the request. */
class ReverseGeoCodeOption {
    var location: LatLng? = null
        private set
    var newVersion = 0
        private set
    var radius = 0
        private set

    fun location(location: LatLng?) = apply { this.location = location }
    fun newVersion(newVersion: Int) = apply { this.newVersion = newVersion }
    fun radius(radius: Int) = apply { this.radius = radius }
}

/** The place at [location]: its address line and its parts, from the province down to the street. */
class ReverseGeoCodeResult(
    val location: LatLng,
    val address: String,
    val province: String,
    val city: String,
    val district: String,
    val street: String,
)

fun interface OnGetGeoCoderResultListener {
    /** Null when the point could not be named. */
    fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?)
}

class GeoCoder private constructor() {
    /** The platform geocoder that does the naming. */
    val geocoder by lazy { Geocoder(AppContextHolder.context) }
    private var listener: OnGetGeoCoderResultListener? = null

    fun setOnGetGeoCodeResultListener(listener: OnGetGeoCoderResultListener?) {
        this.listener = listener
    }

    /** Starts naming the option's point; false when it has none. */
    @Suppress("DEPRECATION")
    fun reverseGeoCode(option: ReverseGeoCodeOption): Boolean {
        val point = option.location ?: return false
        worker.execute {
            val found = try {
                geocoder.getFromLocation(point.latitude, point.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
            val result = found?.let {
                ReverseGeoCodeResult(
                    point, it.getAddressLine(0).orEmpty(), it.adminArea.orEmpty(),
                    (it.locality ?: it.subAdminArea).orEmpty(), it.subLocality.orEmpty(),
                    listOfNotNull(it.thoroughfare, it.subThoroughfare).joinToString(""),
                )
            }
            Handler(Looper.getMainLooper()).post { listener?.onGetReverseGeoCodeResult(result) }
        }
        return true
    }

    fun destroy() {
        listener = null
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun newInstance() = GeoCoder()
    }
}
