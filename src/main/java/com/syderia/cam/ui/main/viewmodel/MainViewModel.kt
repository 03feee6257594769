package com.syderia.cam.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The watermark type (major, sub) picked on the camera screens. */
class MainViewModel : ViewModel() {
    val watermarkType = MutableStateFlow(0 to 0)

    fun setWatermarkType(majorType: Int, subType: Int) {
        watermarkType.value = majorType to subType
    }

    /** After a collage shot: the screen keeps no state of the shot itself. */
    fun reset() {}
}
