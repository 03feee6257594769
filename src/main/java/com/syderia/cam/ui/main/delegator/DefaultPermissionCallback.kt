package com.syderia.cam.ui.main.delegator

/** Nothing more to set up once the camera is granted: the video tab's camera view opens by itself. */
object DefaultPermissionCallback : () -> Unit {
    override fun invoke() {}
}
