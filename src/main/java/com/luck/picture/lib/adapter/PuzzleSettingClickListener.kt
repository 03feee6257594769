package com.luck.picture.lib.adapter

import android.view.View
import androidx.core.os.bundleOf
import com.syderia.cam.ui.puzzle.PuzzleFragment
import com.syderia.setting.dialog.SettingDialog

/** The collage tab's settings button ([action] 1) opens the settings in collage mode. */
class PuzzleSettingClickListener(@JvmField val action: Int, @JvmField val owner: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> SettingDialog().apply { arguments = bundleOf(SettingDialog.KEY_IS_PUZZLE_MODE to true) }
                .show((owner as PuzzleFragment).childFragmentManager, "setting")
        }
    }
}
