/*
 * Reports the puzzle fragment's isPuzzleReady value, read fresh on each call.
 */
package com.syderia.cam.ui.puzzle

class PuzzleReadyCheck(fragment: PuzzleFragment) : () -> Boolean {
    val fragment = fragment

    override fun invoke(): Boolean {
        return fragment.isPuzzleReady
    }
}
