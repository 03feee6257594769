/*
 * Shows the camera settings of either the photo or the puzzle mode, chosen by an intent flag that
 * is passed to the view model's factory. The view model starts from default values, and the stored
 * ones arrive when onResume reloads them. While the activity is started, each state is handed to
 * CameraSettingStateRenderer. Item clicks go to listeners that receive their view and this
 * activity.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityCameraSettingBinding
import app.watermark.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModelFactory
import com.syderia.common.ext.getBooleanParam
import com.syderia.common.ext.setStatusBarStyle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** 相机设置: ratio, delay shot, grid lines, tap to shoot and the bottom watermark, per mode. */
@Router(path = "/activity/camera/setting")
class CameraSettingActivity : BaseActivity() {
    /**
     * Read lazily, when the factory first needs it; true makes the view model prefix its keys with
     * puzzle_, false with photo_.
     */
    val puzzleModeLazy = lazy { intent.getBooleanParam("param:is_puzzle_mode") }
    private val bindingLazy = lazy { ActivityCameraSettingBinding.inflate(layoutInflater) }
    /**
     * The factory runs only when no view model exists yet; after a configuration change the kept
     * instance, with its first mode, is returned.
     */
    private val viewModelLazy = viewModels<CameraSettingViewModel> { CameraSettingViewModelFactory(puzzleModeLazy.value) }

    fun getBinding(): ActivityCameraSettingBinding = bindingLazy.value

    fun getViewModel(): CameraSettingViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first getBinding call inflates the layout.
        setContentView(getBinding().root)
        setStatusBarStyle(this, isTransparent = true, isDark = false)

        // A StateFlow replays its current value, so the renderer gets a state as soon as
        // collection starts.
        getViewModel().uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(CameraSettingStateRenderer(this))
            .launchIn(lifecycleScope)

        // Every listener receives its item view and this activity.
        getBinding().apply {
            itemRatio.setOnClickListener(RatioSettingRouteClickListener(itemRatio, this@CameraSettingActivity))
            itemDelay.setOnClickListener(DelayTakePhotoRouteClickListener(itemDelay, this@CameraSettingActivity))
            itemWatermark.setOnClickListener(WatermarkSettingRouteClickListener(itemWatermark, this@CameraSettingActivity))
            gridLine.setOnClickListener(GridLineClickListener(gridLine, this@CameraSettingActivity))
            pressPhoto.setOnClickListener(PressPhotoClickListener(pressPhoto, this@CameraSettingActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // The ratio and delay pages store their choice; reading it again shows it here.
        getViewModel().reloadSettings()
    }
}
