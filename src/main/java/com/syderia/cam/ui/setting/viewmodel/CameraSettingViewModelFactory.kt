/*
 * Creates the camera settings view model with the photo or puzzle mode that the activity read from
 * its intent.
 */
package com.syderia.cam.ui.setting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CameraSettingViewModelFactory(private val isPuzzleMode: Boolean) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: a CameraSettingViewModel is returned whatever modelClass was asked
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CameraSettingViewModel(isPuzzleMode) as T
}
