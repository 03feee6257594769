/*
 * Builds the collage tip as an AlertDialog with a title, a message and a confirm button whose null
 * listener only dismisses the dialog.
 */
package com.syderia.cam.ui.puzzle

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.xaydwl.timephoto.wmcam.R

/** How the collage tab works, shown on its first visit. */
class PuzzleTipDialog : DialogFragment() {
    /**
     * requireContext throws if the fragment is not attached when the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.tip)
        .setMessage(R.string.puzzle_tip)
        .setPositiveButton(R.string.confirm, null)
        .create()
}
