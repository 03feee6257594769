package com.syderia.cam.ui.video

import androidx.core.util.Supplier

// Supplies the root view of the fragment's binding

internal class BindingViewSupplier(
    private val owner: VideoRecordFragment
) : Supplier<Any> {
    override fun get(): Any {
        // The binding is read on each call, not captured when the supplier is built.
        return owner.mBinding.root
    }
}
