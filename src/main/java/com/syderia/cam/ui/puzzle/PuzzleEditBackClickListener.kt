/*
 * On click, sends a back press through the edit activity's back dispatcher, so its registered back
 * callbacks handle it.
 */
package com.syderia.cam.ui.puzzle

import android.view.View

class PuzzleEditBackClickListener(activity: PuzzleEditActivity) : View.OnClickListener {
    val activity = activity

    override fun onClick(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
