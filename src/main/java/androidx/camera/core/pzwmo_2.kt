package androidx.camera.core

/** Back from the system's location settings on the photo screen: the grants are read again. */
typealias pzwmo_2 = com.syderia.cam.ui.main.fragment.PermissionRecheck
