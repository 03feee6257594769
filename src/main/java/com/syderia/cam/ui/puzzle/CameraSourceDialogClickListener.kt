/*
 * On click, opens a photo source dialog marked as coming from the camera, with its show, dismiss
 * and update handlers all tied back to the puzzle fragment.
 */
package com.syderia.cam.ui.puzzle

import android.os.Bundle
import android.view.View
import dialog.PhotoSourceDialog

class CameraSourceDialogClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            putString("from", "camera")
        }
        val dialog = PhotoSourceDialog().apply {
            arguments = bundle
            showHandler = DialogShowHandler(fragment)
            dismissHandler = DialogDismissHandler(fragment)
            updateHandler = WatermarkUpdateHandler(0, fragment)
        }
        // The current time in milliseconds is used as the fragment tag, so each show gets its own
        // tag.
        dialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
    }
}
