/*
 * On a click that passes the debounce, it opens PuzzleEditDialog over the puzzle fragment with
 * is_take_picture_mode set to true.
 */
package com.syderia.cam.ui.puzzle

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class TakePictureClickListener(private val view: View, private val fragment: PuzzleFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are ignored.
        if (currentTime - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(currentTime)
            (view as TextView).apply {
                val dialog = PuzzleEditDialog()
                // The arguments are set before show, so the dialog already has the flag when it is
                // created.
                dialog.arguments = Bundle().apply { putBoolean("is_take_picture_mode", true) }
                // The child fragment manager ties the dialog to this fragment, and the time tag
                // differs for each show.
                dialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

}
