package androidx.camera.core

/** The address page's result on the collage tab: the picked place goes to the watermark. */
typealias pzwmc_2 = com.syderia.cam.ui.main.fragment.LocationResultCallback
