/*
 * Returns the puzzle fragment's preview container each time it is asked, read fresh on every call.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import androidx.core.util.Supplier

class PuzzleFragmentViewSupplier(fragment: PuzzleFragment) : Supplier<View> {
    val fragment = fragment

    override fun get(): View {
        return fragment.mBinding.previewContainer
    }
}
