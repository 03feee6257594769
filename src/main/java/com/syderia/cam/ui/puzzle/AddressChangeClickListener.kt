package com.syderia.cam.ui.puzzle

import android.view.View
import com.didi.drouter.router.pzwmj_2

class AddressChangeClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment: PuzzleFragment = fragment

    override fun onClick(view: View) {
        pzwmj_2.pzwmb("/activity/address/change").apply {
            // The result returns through the fragment's resultLauncher, which is set before the
            // route starts.
            pzwmj = fragment.resultLauncher
            pzwmc(fragment.activity, null)
        }
    }
}
