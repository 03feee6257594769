package com.syderia.cam.ui.main.delegator

/** The photo screen may always capture. */
object DefaultCameraOptions : () -> Boolean {
    override fun invoke() = true
}
