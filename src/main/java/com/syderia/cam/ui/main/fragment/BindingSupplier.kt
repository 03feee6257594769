/*
 * Hands out the photo fragment's content view container, read fresh on each get.
 */
package com.syderia.cam.ui.main.fragment

import android.view.ViewGroup
import androidx.core.util.Supplier

class BindingSupplier(private val photoFragment: PhotoFragment) : Supplier<ViewGroup> {
    override fun get(): ViewGroup = photoFragment.mBinding.contentView
}
