/*
 * Takes a map snapshot and draws it into a bitmap of the same size, clipped to rounded corners
 * using the dp_5 radius. The result is stored on the template view, the map view is paused, and
 * snapshotMapView is then launched in the template view's lifecycle scope.
 */
package com.syderia.cam.widget.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.BaiduMap
import com.google.gson.internal.pzwmr_2
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.launch

class RoundedSnapshotCallback(
    private val templateView: WatermarkTemplateView
) : BaiduMap.SnapshotReadyCallback {
    override fun onSnapshotReady(bitmap: Bitmap) {
        val viewWidth = bitmap.width
        val viewHeight = bitmap.height
        val radius = pzwmr_2.dimensionPixelSize(R.dimen.dp_5).toFloat()

        // Center-crop the snapshot, then clip it to a rounded rectangle
        val scale: Float
        val dx: Float
        val dy: Float
        // The target size equals the snapshot's own size, so both products are equal. The else
        // branch then runs with scale 1 and both offsets 0.
        if (bitmap.width * viewHeight > viewWidth * bitmap.height) {
            scale = viewHeight.toFloat() / bitmap.height.toFloat()
            dx = (viewWidth - bitmap.width * scale) * 0.5f
            dy = 0f
        } else {
            scale = viewWidth.toFloat() / bitmap.width.toFloat()
            dx = 0f
            dy = (viewHeight - bitmap.height * scale) * 0.5f
        }
        val matrix = Matrix().apply {
            // postTranslate followed by preScale applies the scale first and then the offset, so
            // the centering offset is in unscaled target pixels.
            postTranslate(dx, dy)
            preScale(scale, scale)
        }

        val croppedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(croppedBitmap)

        val paint = Paint().apply {
            isAntiAlias = true
        }

        canvas.drawRoundRect(RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat()), radius, radius, paint)
        // SRC_IN keeps snapshot pixels only where the rounded rectangle was already drawn, which
        // leaves the corners transparent. For that reason the mask must be drawn before the
        // bitmap.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, matrix, paint)

        // The rounded bitmap is stored before the map view is paused and before the coroutine is
        // launched.
        templateView.snapshotBitmap = croppedBitmap
        templateView.mapBinding?.mapView?.onPause()

        templateView.lifecycleScope.launch {
            snapshotMapView(templateView)
        }
    }
}
