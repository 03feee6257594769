package com.syderia.cam.ui.puzzle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SubmitPuzzleSelectionSuspend(
    private val fragment: PuzzleFragment
) {

    suspend fun invoke() {
        // Uses the same Dispatchers.Main context as the automatic open after the last shot.
        withContext(Dispatchers.Main) {
            OpenPuzzlePreviewPageSuspend(fragment).invoke()
        }
    }


}

/** Finishing early: the pictures so far are merged and previewed. */
suspend fun PuzzleFragment.submitPuzzleSelection(fragment: PuzzleFragment) = SubmitPuzzleSelectionSuspend(fragment).invoke()
