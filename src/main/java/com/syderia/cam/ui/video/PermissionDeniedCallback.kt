package com.syderia.cam.ui.video

/** No camera permission on the video tab: it is asked for, and the grants read again after. */
typealias PermissionDeniedCallback = com.syderia.cam.ui.main.fragment.PermissionRequestCallback
