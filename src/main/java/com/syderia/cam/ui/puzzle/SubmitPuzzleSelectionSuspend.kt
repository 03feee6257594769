package com.syderia.cam.ui.puzzle

import kotlinx.coroutines.pzwmao_2
import kotlinx.coroutines.withContext

private class SubmitPuzzleSelectionSuspend(
    private val fragment: PuzzleFragment
) {

    suspend fun invoke() {
        // Uses the same pzwmao_2.pzwmb context as the automatic open after the last shot.
        withContext(pzwmao_2.pzwmb) {
            OpenPuzzlePreviewPageSuspend(fragment).invoke()
        }
    }


}

/** Finishing early: the pictures so far are merged and previewed. */
suspend fun PuzzleFragment.submitPuzzleSelection(fragment: PuzzleFragment) = SubmitPuzzleSelectionSuspend(fragment).invoke()
