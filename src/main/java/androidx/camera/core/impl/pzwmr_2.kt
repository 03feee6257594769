package androidx.camera.core.impl

/** Back from the system's location settings on the video tab: the grants are read again. */
typealias pzwmr_2 = com.syderia.cam.ui.main.fragment.PermissionRecheck
