package com.syderia.cam.ui.setting

/** The delay-shot options, in the order of the delay page's rows: off, 5 s, 10 s, 15 s. */
object DelayTakePhotoType {
    const val OFF = 0
    const val D5S = 1
    const val D10S = 2
    const val D15S = 3
}
