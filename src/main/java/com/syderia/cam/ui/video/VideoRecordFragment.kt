/*
 * Runs a video-recording screen: it inflates the binding, wires the camera view, the bottom bar,
 * the flash and mic buttons and the preview touches to small listener objects that each receive
 * this fragment, and redraws the controls from CameraViewModel state flows. onCreateView must run
 * first, since it assigns mBinding and watermarkDelegator, which onViewCreated, onPause and
 * onDestroyView all read. The watermark JSON is loaded from AppSettings when the view is created
 * and written back on pause and when the view is destroyed. While recording, recordTimer adds one
 * to recordingTime on each tick, and a collector shows that count as minutes and seconds.
 */
package com.syderia.cam.ui.video

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.syderia.cam.ui.main.fragment.LocationResultCallback
import com.syderia.cam.ui.main.fragment.PermissionRecheck
import androidx.camera.core.processing.VideoFragmentViewSupplier
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.ui.main.delegator.DefaultPermissionCallback
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.cam.ui.main.fragment.PermissionRequestCallback
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.main.viewmodel.MainViewModel
import com.syderia.common.ext.adjustStatusBar
import com.syderia.common.ext.fadeIn
import com.syderia.location.LocationManager
import com.syderia.member.BaseVipFragment
import com.xaydwl.timephoto.wmcam.R
import app.databinding.FragmentVideoRecordBinding
import com.syderia.cam.ui.video.state.VideoCameraUiState
import com.syderia.cam.ui.video.state.VideoRecordUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.internal.LocationLatLng
import settings.AppSettings
import timer.RecordTickListener
import app.camera.viewmodel.CameraViewModel

/**
 * initData, required by BaseVipFragment, is overridden with an empty body, so all setup happens in
 * onCreateView and onViewCreated.
 */
class VideoRecordFragment : BaseVipFragment() {

    /**
     * Read by every lifecycle method below, so none of them may run before onCreateView assigns
     * it.
     */
    lateinit var mBinding: FragmentVideoRecordBinding

    /**
     * This is lazy because mBinding is lateinit and only assigned in onCreateView. Touching it
     * earlier throws.
     * Made anew with each view in onCreateView, so it works on that view, not on a destroyed one.
     */
    lateinit var watermarkDelegator: Lazy<WatermarkDelegator>
        private set
    /**
     * viewModels keeps FragmentViewModel and CameraViewModel scoped to this fragment, while
     * activityViewModels shares one MainViewModel with the host activity.
     */
    val fragmentViewModel by viewModels<FragmentViewModel>()
    val cameraViewModel by viewModels<CameraViewModel>()
    /**
     * Returns the same instance as the cameraViewModel property.
     */
    fun cameraViewModel() = cameraViewModel
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Built when the fragment is constructed, with each helper given this fragment, and only asked
     * to act when onViewCreated calls checkPermissions.
     */
    val permissionDelegator = PermissionDelegator(
        this,
        BindingViewSupplier(this),
        PermissionRecheck(this),
        VideoFragmentViewSupplier(this),
        PermissionRequestCallback(this),
        DefaultPermissionCallback
    )
    var isLocationRequested = false
    /**
     * Holds the running recording's Job, or null when none is held.
     */
    var recordJob: Job? = null
    
    // Track if recording was active when app went to background
    var wasRecordingOnPause = false

    /** A recording that ends while this is set is deleted, not shown. */
    var discardRecording = false
    /**
     * Holds whether the flash popup is on screen.
     */
    var flashPopupShowing = false
    /** Hides the zoom label 3 s after the last change. */
    var zoomHintJob: Job? = null

    val recordTimer = object : RecordTickListener {
        override fun onTick() {
            // Each tick adds exactly one, so after 75 ticks recordingTime is 75 and the label
            // reads 01:15.
            cameraViewModel.recordState.update { it.copy(recordingTime = it.recordingTime + 1) }
        }
    }

    /**
     * registerForActivityResult has to be called before the fragment reaches CREATED, which is why
     * it runs as a property initializer.
     */
    val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationResultCallback()
    )
    /**
     * A getter that returns recordTimer itself, not a copy.
     */
    val listener get() = recordTimer

    /**
     * Lazy because requireActivity throws while no activity is attached, as at construction time.
     */
    val gestureDetector = lazy {
        GestureDetectorCompat(requireActivity(), TapToFocusGestureListener(this))
    }

    val scaleGestureDetector = lazy {
        ScaleGestureDetector(requireActivity(), ZoomScaleListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        mBinding = FragmentVideoRecordBinding.inflate(inflater, container, false)
        watermarkDelegator = lazy {
            WatermarkDelegator(
                this,
                mBinding.wmTemplateView,
                mBinding.cameraView
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        // Saves only a non-null, non-empty JSON string, and does so before super.onDestroyView
        // while the binding's views are still usable.
        mBinding.wmTemplateView.getWatermarkJsonInfo()?.let {
            if (it.isNotEmpty()) {
                AppSettings.saveWatermarkJson(it)
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Recorded again for the screen that goes over this one (another tab), which reads it.
        mBinding.wmTemplateView.getWatermarkJsonInfo()?.takeIf { it.isNotEmpty() }?.let { AppSettings.saveWatermarkJson(it) }
        // The preview thumbnail stays hidden until onViewCreated fades it in again.
        mBinding.ivPreviewImg.visibility = View.INVISIBLE
        
        // Check if recording was active when going to background
        cameraViewModel.recordState.value.let { state ->
            if (state.isRecording) {
                wasRecordingOnPause = true
            }
        }
    }
    

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustStatusBar()
        
        // This is the first access to the lazy delegator, so it is created here, bound to the
        // current binding's watermark and camera views.
        watermarkDelegator.value.applyWatermarkJson(AppSettings.watermarkJsonInfo)
        
        permissionDelegator.checkPermissions()
        
        mBinding.ivPreviewImg.fadeIn()
        
        // The location is read once per view creation and passed to the camera view; nothing here
        // updates it later.
        val latLng = LocationLatLng.of(LocationManager.currentLocation())
        mBinding.cameraView.setLocation(latLng.latitude, latLng.longitude)
        // CameraView opens and closes the camera following the view's lifecycle, so a destroyed
        // view lets the camera go and does not open it again.
        mBinding.cameraView.setLifecycleOwner(viewLifecycleOwner)
        mBinding.cameraView.addCameraListener(CameraEventListener(this))
        mBinding.cameraView.setWatermarkSupplier(BindingBitmapSupplier(this))

        // Each bottom-bar action gets its own listener object, built with this fragment.
        mBinding.cameraBottom.setCameraResId(R.drawable.svg_camera_btn_red)
        mBinding.cameraBottom.setOnCameraClick(RecordClickListener(this))
        mBinding.cameraBottom.setOnLenFacingClick(SwitchCameraClickListener(this))
        mBinding.cameraBottom.setOnWatermarkClick(OpenVideoDialogListener(this))
        mBinding.cameraBottom.setOnAlbumClick(PermissionGuardedClickListener(this))
        mBinding.cameraBottom.setOnAddressClick(LocationCheckClickListener(this))

        // Set the flash button
        val flashButton = mBinding.ivFlash
        // The flash and mic listeners also receive their button, which the collectors below
        // recolor.
        flashButton.setOnClickListener(FlashButtonClickListener(flashButton, this))
        
        // Audio (microphone) toggle button
        val micButton = mBinding.mic
        micButton.setOnClickListener(MicButtonClickListener(micButton, this))
        
        // Camera preview touch listener
        mBinding.cameraView.setOnTouchListener(PreviewTouchListener(this))

        // Each collector runs only while at least STARTED. distinctUntilChanged drops repeats of
        // the same value.
        // They follow the view's lifecycle, so they end with it and a view made again has one set.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // Mic on animates the tint from gray to white and the alpha from its current value to 1.0;
        // mic off animates white to gray and alpha to 0.5, both over 400 ms.
        cameraViewModel.readonlyCameraState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.isMicOn }
            .distinctUntilChanged()
            .onEach { isMicOn ->
                val micButton = mBinding.mic

                // Change the color with an animator and alpha for transparency change
                val colorAnimator = ValueAnimator.ofArgb(if (isMicOn) Color.GRAY else Color.WHITE, if (isMicOn) Color.WHITE else Color.GRAY)
                val alphaAnimator = ValueAnimator.ofFloat(micButton.alpha, if (isMicOn) 1.0f else 0.5f)

                colorAnimator.addUpdateListener { animator -> micButton.setColorFilter(animator.animatedValue as Int) }
                alphaAnimator.addUpdateListener { animator -> micButton.alpha = animator.animatedValue as Float }

                colorAnimator.duration = 400
                alphaAnimator.duration = 400
                colorAnimator.start()
                alphaAnimator.start()
            }
            .launchIn(lifecycleScope)
        
        // Switch lens button
        cameraViewModel.readonlyCameraState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.lensFacing }
            .distinctUntilChanged()
            .onEach {
                // A null lensFacing disables the lens switch; the isRecording collector below also
                // sets this switch, so whichever emits last decides it.
                mBinding.cameraBottom.setSwitchLensEnabled(it != null)
            }
            .launchIn(lifecycleScope)

        cameraViewModel.readonlyCameraState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.flash }
            .distinctUntilChanged()
            .onEach {
                // Only Flash.ON gets the light tint; OFF and every other mode fall back to dark
                // gray.
                val color =
                    when (it) {
                        Flash.ON -> android.R.color.background_light
                        Flash.OFF -> android.R.color.darker_gray
                        else -> android.R.color.darker_gray
                    }
                flashButton.setColorFilter(requireContext().getColor(color))
            }
            .launchIn(lifecycleScope)

        cameraViewModel.readonlyRecordState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.recordingTime }
            .distinctUntilChanged()
            .onEach {
                // 75 gives "01" and "15", so "01:15"; minutes are not capped, so 6000 gives
                // "100:00".
                val min = String.format("%02d", it / 60)
                val sec = String.format("%02d", it % 60)
                val recordTime = "$min:$sec"
                mBinding.tvRecordTime.text = recordTime
            }
            .launchIn(lifecycleScope)

        cameraViewModel.readonlyRecordState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.isRecording }
            .distinctUntilChanged()
            .onEach { isRecording ->
                mBinding.cameraBottom.setSwitchLensEnabled(!isRecording)
                mBinding.cameraBottom.setSwitchCameraEnabled(!isRecording)
                mBinding.cameraBottom.setMenuEnabled(!isRecording)
                mBinding.cameraBottom.setAlbumEnabled(!isRecording)
                mBinding.cameraBottom.setShutterEnabled(!isRecording)
                // INVISIBLE rather than GONE keeps the timer's layout space, so the other controls
                // do not shift when recording starts or stops.
                mBinding.tvRecordTime.visibility = if (isRecording) View.VISIBLE else View.INVISIBLE
            }
            .launchIn(lifecycleScope)

        // The state reaches the camera view and the controls: mic, lens, flash, zoom (with its
        // label), and while recording the record button, the watermark and the timer.
        val camera = cameraViewModel.readonlyCameraState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        AudioEnabledFlow(camera, VideoCameraUiState::isMicOn).distinctUntilChanged().onEach { onAudioChanged(it) }.launchIn(lifecycleScope)
        FacingFlow(camera, VideoCameraUiState::lensFacing).distinctUntilChanged().onEach { onFacingChanged(it) }.launchIn(lifecycleScope)
        FlashFlow(camera, VideoCameraUiState::flash).distinctUntilChanged().onEach { onFlashChanged(it) }.launchIn(lifecycleScope)
        ZoomFlow(camera, VideoCameraUiState::zoomRatio).distinctUntilChanged().onEach { onZoomChanged(it) }.launchIn(lifecycleScope)
        // The record state gets its own lifecycle-bound flow, because it is a separate source from
        // the camera state.
        RecordingFlow(cameraViewModel.readonlyRecordState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED), VideoRecordUiState::isRecording)
            .distinctUntilChanged().onEach { onRecordingChanged(it) }.launchIn(lifecycleScope)
    }

    /**
     * Empty, so this fragment loads no data of its own through this hook.
     */
    override fun initData() {
    }
}
