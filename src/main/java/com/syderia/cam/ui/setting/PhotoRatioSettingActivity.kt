/*
 * Shows the photo-ratio settings screen. It reloads camera settings through a view model, renders
 * the ratioType of its UI state and wires four option views to their own click listeners. The view
 * model is built with a puzzle-mode flag read from the launching intent, so that flag is fixed
 * when viewModel is first used.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.watermark.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModelFactory
import com.syderia.common.ext.getParam
import com.syderia.common.ext.setStatusBarStyle
import databinding.ActivityPhotoRatioSettingBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** 拍摄比例 */
@Router(path = "/activity/photo/ratio/setting")
class PhotoRatioSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val isPuzzleMode by lazy {
        // A missing or null parameter counts as false, not puzzle mode.
        getParam<Boolean>(intent, "param:is_puzzle_mode") == true
    }

    val binding by lazy {
        ActivityPhotoRatioSettingBinding.inflate(layoutInflater)
    }

    /**
     * The factory runs only when the view model is first created, so isPuzzleMode is read at that
     * point.
     */
    val viewModel by viewModels<CameraSettingViewModel> {
        CameraSettingViewModelFactory(isPuzzleMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarStyle(this, isTransparent = true, isDark = false)
        viewModel.reloadSettings()

        // Collection runs only while the activity is at least STARTED. distinctUntilChanged sends
        // a value to the renderer only when ratioType changes. For example, a state change to
        // another field while ratioType stays 2 does not redraw.
        kotlinx.coroutines.flow.Flows.distinctUntilChanged(
            viewModel.uiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.ratioType }
        )
            .onEach(PhotoRatioStateRenderer(this))
            .launchIn(lifecycleScope)

        // Each ratio view gets a listener that receives both that view and this activity.
        binding.itemRatio11.let { it.setOnClickListener(RatioOptionZeroClickListener(it, this)) }

        binding.itemRatio34.let { it.setOnClickListener(RatioOptionOneClickListener(it, this)) }

        binding.itemRatio916.let { it.setOnClickListener(RatioOptionTwoClickListener(it, this)) }

        binding.itemRatioFull.let { it.setOnClickListener(RatioOptionThreeClickListener(it, this)) }
    }
}
