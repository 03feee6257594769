/*
 * On click, binds the puzzle fragment's setting view to the value held by its settingViewModel.
 */
package com.syderia.cam.ui.puzzle

import android.view.View

class CameraSettingBindClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        fragment.mBinding.settingView.bindViewModel(fragment.settingViewModel.value)
    }
}
