package com.syderia.cam.ui.puzzle

import android.view.View
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel

class SwitchLensClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    /**
     * settingViewModel.value must be a CameraSettingViewModel, or the cast throws.
     */
    override fun onClick(view: View) {
        (fragment.settingViewModel.value as CameraSettingViewModel).onSettingClicked()
    }
}
