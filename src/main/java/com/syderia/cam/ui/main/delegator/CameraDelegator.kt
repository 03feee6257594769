package com.syderia.cam.ui.main.delegator

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.view.CameraScreenViews
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.setting.state.CameraSettingState
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModelFactory
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The camera of the photo and the puzzle screens (CameraX): the preview in [views].previewView and
 * a still capture, kept in step with the screen's camera settings (ratio, flash, lens, torch, grid).
 * A capture, when [canCapture] allows it, hands the JPEG bytes, whether the back camera took them
 * and their rotation to [onPicture].
 */
class CameraDelegator(
    private val fragment: Fragment,
    isPuzzle: Boolean,
    val views: CameraScreenViews,
    private val canCapture: () -> Boolean,
    private val onPicture: (ByteArray, Boolean, Int) -> Unit,
) {
    val screenViews: CameraScreenViews get() = views
    val lifecycleOwner: LifecycleOwner get() = fragment.viewLifecycleOwner
    val viewModel: FragmentViewModel by fragment.activityViewModels()
    private val settingViewModel: CameraSettingViewModel by fragment.viewModels { CameraSettingViewModelFactory(isPuzzle) }
    fun settingViewModel(): CameraSettingViewModel = settingViewModel

    var cameraReady = false
    var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    var flashMode: Flash = Flash.OFF
    /** The ratio mode: 0 = 1:1, 1 = 3:4, 2 = 9:16, 3 = full screen. */
    var mode = -1
    /** The preview's last frame, kept while the camera restarts. */
    var capturedBitmap: Bitmap? = null
    val previewRect = Rect()
    private var provider: ProcessCameraProvider? = null

    /** Binds the camera once CameraX is ready, and follows the settings while the view lives. */
    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(fragment.requireContext())
        future.addListener({
            provider = future.get()
            restart()
        }, ContextCompat.getMainExecutor(fragment.requireContext()))
        val settings = settingViewModel.uiState.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        settings.map { RatioTypeGetter(it) as Int }.distinctUntilChanged().onEach(ModeChangeHandler(this)).launchIn(lifecycleOwner.lifecycleScope)
        settings.map { FlashModeGetter(it) as Flash }.distinctUntilChanged().onEach(FlashModeHandler(this)).launchIn(lifecycleOwner.lifecycleScope)
        settings.map(LensFacingGetter).distinctUntilChanged().onEach { DelegateAction(0, this)(it) }.launchIn(lifecycleOwner.lifecycleScope)
        settings.map { TorchEnabledGetter(it) as Boolean }.distinctUntilChanged().onEach(TorchToggleHandler(this)).launchIn(lifecycleOwner.lifecycleScope)
        settings.onEach { refreshUi() }.launchIn(lifecycleOwner.lifecycleScope)
    }

    /** (Re)binds the preview and the capture for the current lens, ratio and flash. */
    fun restart() {
        val provider = provider ?: return
        if (fragment.view == null || !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return
        val state = settingViewModel.uiState.value
        val preview = Preview.Builder().build().also { it.surfaceProvider = views.previewView.surfaceProvider }
        val capture = ImageCapture.Builder().setFlashMode(captureFlashMode()).build()
        provider.unbindAll()
        val selector = CameraSelector.Builder().requireLensFacing(state.lensFacing).build()
        camera = provider.bindToLifecycle(lifecycleOwner, selector, preview, capture)
        imageCapture = capture
        cameraReady = true
        camera?.cameraControl?.enableTorch(state.enableTorch)
        capturedBitmap = null
        refreshUi()
    }

    private fun captureFlashMode() = when (flashMode) {
        Flash.ON -> ImageCapture.FLASH_MODE_ON
        Flash.AUTO -> ImageCapture.FLASH_MODE_AUTO
        else -> ImageCapture.FLASH_MODE_OFF
    }

    fun refreshPreview() = restart()

    /** The top bar's flash icon and the grid, from the settings. */
    fun refreshUi() {
        val state = settingViewModel.uiState.value
        views.topView.setFlashImageResource(
            when {
                state.enableTorch || flashMode == Flash.TORCH -> R.drawable.ic_flashlight
                flashMode == Flash.ON -> R.drawable.ic_flash_on
                flashMode == Flash.AUTO -> R.drawable.ic_flash_auto
                else -> R.drawable.ic_flash_off
            }
        )
        views.gridLineView.visibility = if (state.showGridLine) View.VISIBLE else View.GONE
    }

    /** The settings keep the ratio mode that the screen shows. */
    fun syncMode() = settingViewModel.selectRatio(mode)

    fun changeCameraLens() = settingViewModel.switchLensFacing()

    /** Off, auto, on, torch, and round again. */
    fun changeCameraFlash() = settingViewModel.selectFlash(
        FLASH_CYCLE[(FLASH_CYCLE.indexOf(settingViewModel.uiState.value.flashMode) + 1) % FLASH_CYCLE.size]
    )

    /** Counts down the delay of the settings in the countdown text, then takes the picture. */
    suspend fun takePictureWithCountdown() {
        val seconds = DELAY_SECONDS[settingViewModel.uiState.value.delayTimeType]
        val countdown = views.countDownText
        for (left in seconds downTo 1) {
            countdown.visibility = View.VISIBLE
            countdown.text = left.toString()
            delay(1000)
        }
        countdown.visibility = View.GONE
        takePicture()
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        if (!cameraReady || !canCapture()) return
        val isBackCamera = settingViewModel.uiState.value.lensFacing == CameraSelector.LENS_FACING_BACK
        capture.takePicture(ContextCompat.getMainExecutor(fragment.requireContext()), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                val rotation = image.imageInfo.rotationDegrees
                image.close()
                onPicture(bytes, isBackCamera, rotation)
            }

            override fun onError(exception: ImageCaptureException) {}
        })
    }

    companion object {
        private val FLASH_CYCLE = listOf(Flash.OFF, Flash.AUTO, Flash.ON, Flash.TORCH)
        /** Seconds of each [com.syderia.cam.ui.setting.DelayTakePhotoType]. */
        private val DELAY_SECONDS = intArrayOf(0, 5, 10, 15)
        /** The ratio modes' names. */
        val MODE_TITLES = SparseArray<String>().apply {
            put(0, "1:1"); put(1, "3:4"); put(2, "9:16"); put(3, "Full")
        }
    }
}
