package com.syderia.cam.ui.video

import android.view.ViewGroup
import androidx.core.util.Supplier

// Supplies the root view of the fragment's binding

internal class BindingViewSupplier(
    private val owner: VideoRecordFragment
) : Supplier<ViewGroup> {
    override fun get(): ViewGroup {
        // The binding is read on each call, not captured when the supplier is built.
        return owner.mBinding.root
    }
}
