package com.syderia.cam.ui.main.state

/** The main screen's tab (0 puzzle, 1 photo, 2 video) and whether the camera fills the screen. */
data class FragmentState(
    val tabIndex: Int = 1,
    val isImmersive: Boolean = false,
)
