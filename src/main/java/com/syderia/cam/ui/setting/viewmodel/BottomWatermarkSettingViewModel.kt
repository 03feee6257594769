package com.syderia.cam.ui.setting.viewmodel

import androidx.lifecycle.ViewModel
import app.watermark.model.BottomWmModel
import app.watermark.settings.WatermarkSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The bottom watermark being edited, starting from the stored one. */
class BottomWatermarkSettingViewModel : ViewModel() {
    val state = MutableStateFlow<BottomWmModel>(WatermarkSettings.bottomWmInfo)

    /** Style 1, 2 or 3 of the bottom strip. */
    fun selectOption(type: Int) = state.update { it.copy(type = type) }
}
