package com.syderia.cam.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Supplier
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.overlay.OverlayLayout

/**
 * Draws [supplier]'s bitmap, stretched over the frame, on every frame of a video snapshot, through
 * CameraView's own overlays. The preview is left alone: the template view shows there.
 */
fun CameraView.setWatermarkSupplier(supplier: Supplier<Bitmap?>) {
    val params = OverlayLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
        drawOnPreview = false
        drawOnPictureSnapshot = false
        drawOnVideoSnapshot = true
    }
    addView(WatermarkOverlayView(context, supplier), params)
}

@SuppressLint("ViewConstructor")
private class WatermarkOverlayView(context: Context, private val supplier: Supplier<Bitmap?>) : View(context) {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val bounds = Rect()

    override fun onDraw(canvas: Canvas) {
        val bitmap = supplier.get() ?: return
        bounds.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }
}
