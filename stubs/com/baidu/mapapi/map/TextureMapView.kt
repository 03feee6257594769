// Stand-in for the Baidu map SDK's map view (the SDK, a tile renderer, is not served): a plain card
// face with the marker drawn at its centre. It renders nothing from the network.
package com.baidu.mapapi.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class TextureMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val map: BaiduMap = BaiduMap(this)
    private var resumed = true
    /** Set by each change of the map's state; a draw after one reports a finished render. */
    internal var changed = true

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xD8))
    }

    fun showScaleControl(show: Boolean) {}

    fun showZoomControls(show: Boolean) {}

    fun onResume() {
        resumed = true
        changed = true
        invalidate()
    }

    fun onPause() {
        resumed = false
    }

    fun onDestroy() {
        resumed = false
        map.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        map.marker?.icon?.bitmap?.let {
            canvas.drawBitmap(it, (width - it.width) / 2f, height / 2f - it.height, null)
        }
        // A paused map renders no frame, as the SDK's does.
        if (resumed && changed) {
            changed = false
            post { map.renderCallback?.onMapRenderFinished() }
        }
    }
}
