/*
 * Turns one captured JPEG into a collage tile. The bytes are decoded, turned upright from their
 * EXIF rotation, overlaid with the current watermark and appended to the fragment's
 * selectedBitmaps, and the puzzle model's currentCount goes up by one. isPuzzleReady stays false
 * for the whole run. The capture that fills the last slot opens the preview page on the main
 * thread.
 */
package com.syderia.cam.ui.puzzle

import android.graphics.BitmapFactory
import androidx.camera.core.impl.utils.Exif
import com.syderia.cam.utils.BitmapMerger
import com.syderia.common.ext.getTempDir
import com.syderia.common.ext.rotateBitmap
import com.syderia.common.ext.rotateBitmapMirrored
import java.io.ByteArrayInputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class CameraCaptureSuspend(
    private val fragment: PuzzleFragment,
    private val imgByteArray: ByteArray,
    private val isBackCamera: Boolean,
    private val cameraRotation: Int
) {

    suspend fun invoke() {
        // Without an activity nothing runs, so isPuzzleReady keeps its old value.
        val context = fragment.activity ?: return
        // 拍照准备开始
        fragment.isPuzzleReady = false
        // 创建水印位图
        val bitmap = fragment.mBinding.watermarkView.getWatermarkBitmap()
        fragment.mainViewModel.reset()
        // 删除图片
        context.getTempDir().listFiles()?.forEach {
            it.delete()
        }
        // 处理照片
        val imgBitmap = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
        // 获取方向
        val exif = Exif.createFromInputStream(ByteArrayInputStream(imgByteArray))
        val orientation = exif.rotation
        // 旋转图片
        val rotatedBitmap = if (isBackCamera) {
            imgBitmap.rotateBitmap(orientation.toFloat())
        } else {
            imgBitmap.rotateBitmapMirrored(orientation)
        }
        // 旋转水印
        val watermarkBitmap = bitmap.rotateBitmap(360f - cameraRotation)
        // 合并图片
        val photoBitmap = BitmapMerger.overlayOnBackground(
            rotatedBitmap,
            watermarkBitmap,
        )
        fragment.selectedBitmaps.add(photoBitmap)
        fragment.puzzleViewModel.modelState.update {
            it.copy(currentCount = it.currentCount + 1)
        }
        // 回收
        rotatedBitmap.recycle()
        bitmap.recycle()
        imgBitmap.recycle()
        watermarkBitmap.recycle()
        if (fragment.puzzleViewModel.modelState.value.run {
                currentCount == totalCount
            }) {
            withContext(Dispatchers.Main) {
                OpenPuzzlePreviewPageSuspend(fragment).invoke()
            }
        }
        // 拍照准备结束
        fragment.isPuzzleReady = true
    }


}

/** A capture of the camera joins the collage. */
suspend fun PuzzleFragment.addCapturedPicture(fragment: PuzzleFragment, imgByteArray: ByteArray, isBackCamera: Boolean, cameraRotation: Int) =
    CameraCaptureSuspend(fragment, imgByteArray, isBackCamera, cameraRotation).invoke()
