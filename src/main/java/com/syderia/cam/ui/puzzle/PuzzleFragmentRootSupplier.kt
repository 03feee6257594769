/*
 * Returns the puzzle fragment's binding root each time it is asked, read fresh on every call.
 */
package com.syderia.cam.ui.puzzle

import android.view.ViewGroup
import androidx.core.util.Supplier

class PuzzleFragmentRootSupplier(fragment: PuzzleFragment) : Supplier<ViewGroup> {
    val fragment = fragment

    override fun get(): ViewGroup {
        return fragment.mBinding.root
    }
}
