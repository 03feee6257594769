/*
 * Applies a zoom change to the CameraView and shows a zoom-factor hint that hides itself. It reads
 * the largest digital zoom the device reports, adds the view model's zoomRatio to the current
 * zoom, and labels the result as a multiple.
 */
package com.syderia.cam.ui.video

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.syderia.common.ext.StateValue
import com.syderia.common.ext.hide
import com.syderia.common.ext.show
import com.syderia.common.util.ZoomUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun VideoRecordFragment.onZoomChanged(state: StateValue<Float>) {
    val hintView = mBinding.flScaleFactor
    hintView.show()

    // 获取设备的最大缩放倍数
    var maxZoom = 1F
    // maxZoom takes the largest digital zoom reported by any camera, not only the active one. It
    // stays 1 when there is no context or when the lookup throws.
    context?.let { ctx ->
        val cameraManager = ctx.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val cameraIdList = cameraManager.cameraIdList
            for (cameraId in cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val maxDigitalZoom =
                    characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                maxDigitalZoom?.let {
                    maxZoom = maxZoom.coerceAtLeast(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val zoomRatio = mBinding.cameraView.zoom
    // The candidate zoom is the current CameraView zoom plus cameraState's zoomRatio, and it is
    // passed together with the current zoom to ZoomUtils.clamp.
    val newZoom = ZoomUtils.clamp(
        zoomRatio,
        zoomRatio + (cameraViewModel.cameraState.value.zoomRatio * 1F)
    )
    mBinding.cameraView.zoom = newZoom

    // The label is the zoom factor: zoom 0 is 1x and zoom 1 the largest, so 0.5 with a max of 4
    // shows format(2.5) plus "x".
    mBinding.tvZoom.text = ZoomUtils.format(1 + newZoom * (maxZoom - 1)) + "x"
    // Cancelling the earlier hide job restarts the three-second timer, so the hint stays visible
    // while the zoom keeps changing.
    zoomHintJob?.cancel()

    //延迟隐藏缩放提示
    zoomHintJob = cameraViewModel.viewModelScope.launch {
        delay(3000)
        hintView.hide()
    }
}
