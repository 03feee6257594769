// Stand-in for the Baidu map SDK's map controller: keeps the state set on it (type, zoom, centre,
// one marker) and reports a finished render and a snapshot of the stand-in view.
package com.baidu.mapapi.map

import android.graphics.Bitmap
import android.graphics.Canvas
import com.baidu.mapapi.model.LatLng

/**
 * In this stub the controller only records type, zoom, centre and one marker, marking its
 * TextureMapView changed on each edit. snapshot draws that view into a bitmap, not a rendered map,
 * and never calls back while the view has no size.
 */
class BaiduMap internal constructor(private val view: TextureMapView) {

    interface OnMapRenderCallback {
        fun onMapRenderFinished()
    }

    interface SnapshotReadyCallback {
        fun onSnapshotReady(bitmap: Bitmap)
    }

    var mapType: Int = MAP_TYPE_NORMAL
    var isMyLocationEnabled: Boolean = false
    val uiSettings: UiSettings = UiSettings()
    var zoom: Float = 12f
        private set
    var center: LatLng? = null
        private set
    var marker: MarkerOptions? = null
        private set
    internal var renderCallback: OnMapRenderCallback? = null

    fun setMapStatus(update: MapStatusUpdate) {
        update.zoom?.let { zoom = it }
        update.target?.let { center = it }
        changed()
    }

    fun addOverlay(options: MarkerOptions) {
        marker = options
        changed()
    }

    fun clear() {
        marker = null
        changed()
    }

    private fun changed() {
        view.changed = true
        view.invalidate()
    }

    fun setOnMapRenderCallbadk(callback: OnMapRenderCallback?) {
        renderCallback = callback
    }

    fun snapshot(callback: SnapshotReadyCallback) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        callback.onSnapshotReady(bitmap)
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

class UiSettings {
    var zoomGesturesEnabled = true
        private set
    var allGesturesEnabled = true
        private set

    fun setZoomGesturesEnabled(enabled: Boolean) {
        zoomGesturesEnabled = enabled
    }

    fun setAllGesturesEnabled(enabled: Boolean) {
        allGesturesEnabled = enabled
    }
}

class MapStatusUpdate internal constructor(val zoom: Float?, val target: LatLng?)

object MapStatusUpdateFactory {
    @JvmStatic
    fun zoomTo(zoom: Float) = MapStatusUpdate(zoom, null)

    @JvmStatic
    fun newLatLng(latLng: LatLng) = MapStatusUpdate(null, latLng)
}

class BitmapDescriptor internal constructor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    /** The drawable drawn into a bitmap; null when the id names none. */
    @JvmStatic
    fun fromResource(id: Int): BitmapDescriptor? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(appcontext.AppContextHolder.context, id) ?: return null
        val w = drawable.intrinsicWidth.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptor(bitmap)
    }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun icon(descriptor: BitmapDescriptor) = apply { icon = descriptor }
}
