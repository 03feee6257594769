/*
 * One callback class picks its behaviour by the type it was built with, and only type 0 does
 * anything.
 */
package com.syderia.cam.ui.puzzle

import com.xaydwl.timephoto.wmcam.R
import app.dialog.ConfirmDialogFragment

/**
 * - type 0: the activity's back-press callback; asks to confirm leaving unless
 *   the puzzle was saved. `ext` is the activity.
 */
class ExitOrReportHandler(private val type: Int, private val ext: Any) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Any other type leaves the call with no effect, and the value argument is never read.
        when (type) {
            0 -> {
                (ext as PuzzlePreviewActivity).apply {
                    // A saved puzzle closes at once with no prompt.
                    if (saved) {
                        finish()
                    } else {
                        // Each show gets the current time as its tag, so repeated prompts do not
                        // share a tag.
                        ConfirmDialogFragment.Factory.newInstance(
                            title = getString(R.string.confirm_to_exit_title),
                            content = getString(R.string.confirm_to_exit_puzzle)
                        ).apply {
                            // Only confirming finishes the activity, and any other way of closing
                            // the dialog leaves it open.
                            confirmCallback = ::finish
                        }.show(
                            supportFragmentManager,
                            System.currentTimeMillis().toString()
                        )
                    }
                }
            }
        }

    }
}
