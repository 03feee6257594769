/*
 * Loads the image at a given path, sizes the crop view to the image's aspect ratio within the
 * screen width and the view's current height, and hands a bitmap scaled to that size to the crop
 * image view along with input and output paths. Loading and sizing run in a coroutine on the
 * activity's lifecycle scope. The overlay's dimming, frame and grid styling is set directly in
 * run. The task reads views exposed by ImageCropActivity and writes the image's pixel size back
 * into its imageWidth and imageHeight.
 */
package com.syderia.common.ui.crop

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.internal.pzwmr_2
import com.syderia.common.ext.debugLog
import com.syderia.common.ext.scale
import com.syderia.common.ext.screenWidth
import com.xaydwl.timephoto.wmcam.R
import appcontext.AppContextHolder
import image.loader.ImageLoaders
import image.loader.ImageOptions
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.launch

class CropInitTask(
    private val activity: ImageCropActivity,
    private val imagePath: String,
) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch {
            // The load result is asserted non-null, so a failed load throws inside the coroutine
            // and the view is never resized.
            val bitmap = ImageLoaders.loader.load(
                imagePath,
                ImageOptions.ImageOptionsBuilder().build()
            )!!
            val input = File(imagePath)
            var tw = screenWidth(activity)
            // The starting height is the crop view's laid-out height, so the task must run after
            // layout; ImageCropActivity posts it to the root view for that reason.
            var th = activity.binding.cropView.height

            // Fit the crop view to the image's aspect ratio within the available area
            if (bitmap.width > bitmap.height) {
                // Landscape keeps the screen width and derives the height from the ratio: 4000 x
                // 3000 on a 1080 px screen gives 1080 x 810.
                th = (bitmap.height.toFloat() / bitmap.width * tw).toInt()
            } else if (bitmap.width == bitmap.height) {
                // Square takes the smaller of screen width and view height as the side: 1080 wide
                // and 1500 high gives 1080 x 1080.
                tw = min(tw, th)
                th = tw
            } else if (bitmap.width < bitmap.height) {
                // Portrait keeps the view height and derives the width: 3000 x 4000 in a 1000 px
                // high view gives 750 x 1000.
                tw = (bitmap.width.toFloat() / bitmap.height * th).toInt()
                // Wider than the screen, it fits the width instead: 1200 on a 1080 px screen gives
                // 1080 x 1440.
                if (tw > screenWidth(activity)) {
                    tw = screenWidth(activity)
                    th = (bitmap.height.toFloat() / bitmap.width * tw).toInt()
                }
            }
            // The original pixel size, not the displayed size, is stored and later used for the
            // initial target ratio.
            activity.imageWidth = bitmap.width
            activity.imageHeight = bitmap.height
            activity.binding.cropView.layoutParams.let {
                it.width = tw
                it.height = th
                // Assigning layoutParams back requests a new layout; changing the fields alone
                // would not resize the view.
                activity.binding.cropView.layoutParams = it
            }
            "width = ${activity.imageWidth},height = ${activity.imageHeight}".debugLog("ImageCropActivity")
            // Scaling to the computed size makes the displayed bitmap match the view's new bounds.
            val scaledBitmap = bitmap.scale(
                tw,
                th
            )
            // The output name differs per millisecond and sits in the same directory as the input.
            val output = File(input.parentFile, "crop_${System.currentTimeMillis()}.png")
            activity.mCropImageView.setImageInputPath(input.path)
            activity.mCropImageView.setImageBitmap(scaledBitmap)
            activity.mCropImageView.setImageOutputPath(output.path)
            // Checking the original-ratio button and setting the target ratio from the image's own
            // size make the initial selection and frame agree.
            activity.binding.bottomLayout.rbInitial.isChecked = true
            activity.mOverlayView.setTargetAspectRatio(activity.imageWidth.toFloat() / activity.imageHeight.toFloat())
        }


        // The overlay styling does not depend on the loaded image, so it is applied outside the
        // coroutine.
        activity.mOverlayView.also {
            it.setDimmedColor(ContextCompat.getColor(AppContextHolder.context, R.color.black_50))
            it.setDimmedBorderColor(Color.WHITE)
            it.setDimmedStrokeWidth(
                pzwmr_2.dimensionPixelSize(R.dimen.dp_1)
            )
            it.setCircleDimmedLayer(false)
            it.setShowCropFrame(true)
            it.setDragFrame(true)
            it.setDragSmoothToCenter(false)
            it.setCropFrameColor(Color.WHITE)
            it.setCropFrameStrokeWidth(
                pzwmr_2.dimensionPixelSize(R.dimen.dp_2)
            )
            it.setShowCropGrid(true)
            it.setCropGridRowCount(2)
            it.setCropGridColumnCount(2)
            it.setCropGridColor(ContextCompat.getColor(AppContextHolder.context, R.color.white_50))
            it.setCropGridStrokeWidth(
                pzwmr_2.dimensionPixelSize(R.dimen.dp_1)
            )
        }
    }
}
