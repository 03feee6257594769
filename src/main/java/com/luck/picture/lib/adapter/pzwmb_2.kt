package com.luck.picture.lib.adapter

import android.view.View
import androidx.core.os.bundleOf
import com.syderia.cam.ui.puzzle.PuzzleFragment
import com.syderia.setting.dialog.SettingDialog

/** Case 1: the collage tab's settings button opens the settings in collage mode. */
class pzwmb_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (pzwmc) {
            1 -> SettingDialog().apply { arguments = bundleOf(SettingDialog.KEY_IS_PUZZLE_MODE to true) }
                .show((pzwmd as PuzzleFragment).childFragmentManager, "setting")
        }
    }
}
