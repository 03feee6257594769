package androidx.camera.camera2.internal

/** The video tab's return from the address page: the picked place goes to the template. */
typealias pzwmcg_2 = com.syderia.cam.ui.main.fragment.LocationResultCallback
