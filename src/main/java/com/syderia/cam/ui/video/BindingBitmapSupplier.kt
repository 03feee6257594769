package com.syderia.cam.ui.video

import android.graphics.Bitmap
import androidx.core.util.Supplier

// Supplies the current preview frame as a bitmap

internal class BindingBitmapSupplier(
    private val owner: VideoRecordFragment
) : Supplier<Bitmap?> {
    override fun get(): Bitmap? {
        // A null bitmap is passed through to the caller as is.
        return owner.mBinding.previewView.getBitmap()
    }
}
