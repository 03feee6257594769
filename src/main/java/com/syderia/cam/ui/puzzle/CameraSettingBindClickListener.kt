package com.syderia.cam.ui.puzzle

import android.view.View
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel

class CameraSettingBindClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        // settingViewModel.value must be a CameraSettingViewModel for the cast to succeed.
        fragment.mBinding.settingView.bindViewModel(fragment.settingViewModel.value as CameraSettingViewModel)
    }
}
