/*
 * On click, shows a toast if fewer than two bitmaps are selected, and otherwise submits the
 * selection through the fragment in its lifecycle scope.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syderia.common.ext.showToastRes
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.launch

class PuzzleFragmentSubmitClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        // For example, with one selected bitmap 1 < 2 holds, so only the toast shows and nothing
        // is submitted.
        if (fragment.selectedBitmaps.size < 2) {
            R.string.str_count_minus_desc.showToastRes()
        } else {
            fragment.lifecycleScope.launch {
                fragment.submitPuzzleSelection(fragment)
            }
        }
    }
}
