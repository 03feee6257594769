/*
 * Each click flips the camera between the back and the front lens through the settings view model.
 */
package com.syderia.cam.ui.puzzle

import android.view.View

class SwitchLensClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        fragment.settingViewModel.value.switchLensFacing()
    }
}
