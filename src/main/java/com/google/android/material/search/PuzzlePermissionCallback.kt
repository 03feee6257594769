package com.google.android.material.search

/** No camera permission on the collage tab: it is asked for, and the grants read again after. */
typealias PuzzlePermissionCallback = com.syderia.cam.ui.main.fragment.PermissionRequestCallback
