package com.syderia.cam.ui.puzzle

import android.view.View
import androidx.core.util.Supplier

class PuzzleFragmentRootSupplier(fragment: PuzzleFragment) : Supplier<View> {
    val fragment = fragment

    override fun get(): View {
        // Reads mBinding on each call, so the current root view is returned.
        return fragment.mBinding.root
    }
}
