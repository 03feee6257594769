package com.syderia.cam.ui.main.fragment

import android.view.View
import androidx.core.util.Supplier

/** The photo screen's part that needs the camera permission: the preview. */
class CameraPreviewSupplier(private val photoFragment: PhotoFragment) : Supplier<View> {
    override fun get(): View = photoFragment.mBinding.cameraPreview
}
