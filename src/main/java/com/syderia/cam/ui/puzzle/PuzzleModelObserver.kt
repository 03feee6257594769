/*
 * Applies each emitted puzzle model to the collage tab. The puzzle view takes the model and is
 * laid out again, and the count label shows the current count between two string resources, with
 * the number drawn in its own colour.
 */
package com.syderia.cam.ui.puzzle

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.common.ext.hide
import com.syderia.common.ext.show
import com.xaydwl.timephoto.wmcam.R

private class PuzzleModelObserver(
    private val fragment: PuzzleFragment
) {

    /**
     * The value is cast unchecked, so anything other than a PuzzleModel throws ClassCastException.
     */
    suspend fun invoke(it: Any?) {
        val model = it as PuzzleModel
        fragment.mBinding.puzzleView.apply {
            puzzleModel = model
            requestLayout()
        }
        // At zero the label is hidden, which is the state after the reset that follows a preview.
        if (model.currentCount > 0) {
            fragment.mBinding.tvPuzzleCount.show()
            fragment.mBinding.tvPuzzleCount.text = buildSpannedString {
                append(fragment.getString(R.string.puzzle_desc_1))
                inSpans(ForegroundColorSpan(Color.parseColor("#13E2DA"))) {
                    append(model.currentCount.toString())
                }
                append(fragment.getString(R.string.puzzle_desc_2))
            }
        } else {
            fragment.mBinding.tvPuzzleCount.hide()
        }
    }


}

/** The collage tab's count and grid follow the puzzle model. */
fun puzzleModelObserver(fragment: PuzzleFragment): suspend (PuzzleModel) -> Unit = { PuzzleModelObserver(fragment).invoke(it) }
