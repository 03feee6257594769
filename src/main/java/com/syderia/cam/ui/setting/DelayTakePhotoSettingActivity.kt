/*
 * Shows a screen for choosing the delay before a photo is taken, with four option rows. It reads a
 * puzzle-mode flag from the launching intent and passes it to the view model factory, asks the
 * view model to reload settings, then watches the view model's state while the screen is at least
 * started, ticking the row that matches the stored delay type. Each row's click listener is built
 * with that row and this activity.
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
import com.syderia.common.ext.getBooleanParam
import com.syderia.common.ext.setStatusBarStyle
import app.databinding.ActivityDelayTakePhotoSettingBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Router(path = "/activity/delay/take/photo/setting")
class DelayTakePhotoSettingActivity : BaseActivity() {

    val binding by lazy { ActivityDelayTakePhotoSettingBinding.inflate(layoutInflater) }
    /**
     * Read from the intent only once, the first time the view model factory needs it.
     */
    private val isPuzzleMode by lazy { intent.getBooleanParam("param:is_puzzle_mode") }
    /**
     * The factory lambda runs only when no view model exists yet for this activity, so after a
     * configuration change the existing instance and its flag are reused.
     */
    val viewModel by viewModels<CameraSettingViewModel> {
        CameraSettingViewModelFactory(isPuzzleMode)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBarStyle(this, isTransparent = true, isDark = false)

        viewModel.reloadSettings()

        // Only the delay type is kept, and distinctUntilChanged drops repeats, so rows are redrawn
        // only when that value changes. flowWithLifecycle stops collecting below STARTED and
        // starts again on return.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.delayTimeType }
            .distinctUntilChanged()
            .onEach(::updateUiState)
            .launchIn(lifecycleScope)

        binding.apply {
            itemDelay0.setOnClickListener(DelayOptionZeroClickListener(itemDelay0, this@DelayTakePhotoSettingActivity))
            itemDelay5.setOnClickListener(DelayOptionOneClickListener(itemDelay5, this@DelayTakePhotoSettingActivity))
            itemDelay10.setOnClickListener(DelayOptionTwoClickListener(itemDelay10, this@DelayTakePhotoSettingActivity))
            itemDelay15.setOnClickListener(DelayOptionThreeClickListener(itemDelay15, this@DelayTakePhotoSettingActivity))
        }
    }

    /**
     * Unchecks the other three rows and checks the matching one. A value that matches none of the
     * four cases leaves every row as it was.
     */
    private fun updateUiState(uiState: Int) {
        when (uiState) {
            DelayTakePhotoType.OFF -> {
                binding.itemDelay5.setChecked(false)
                binding.itemDelay10.setChecked(false)
                binding.itemDelay15.setChecked(false)
                binding.itemDelay0.setChecked(true)
            }

            DelayTakePhotoType.D5S -> {
                binding.itemDelay5.setChecked(true)
                binding.itemDelay10.setChecked(false)
                binding.itemDelay15.setChecked(false)
                binding.itemDelay0.setChecked(false)
            }

            DelayTakePhotoType.D10S -> {
                binding.itemDelay10.setChecked(true)
                binding.itemDelay5.setChecked(false)
                binding.itemDelay15.setChecked(false)
                binding.itemDelay0.setChecked(false)
            }

            DelayTakePhotoType.D15S -> {
                binding.itemDelay15.setChecked(true)
                binding.itemDelay10.setChecked(false)
                binding.itemDelay5.setChecked(false)
                binding.itemDelay0.setChecked(false)
            }
        }
    }
}
