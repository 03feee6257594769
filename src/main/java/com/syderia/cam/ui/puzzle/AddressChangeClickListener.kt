package com.syderia.cam.ui.puzzle

import android.view.View
import com.didi.drouter.router.Request

class AddressChangeClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment: PuzzleFragment = fragment

    override fun onClick(view: View) {
        Request.build("/activity/address/change").apply {
            // The result returns through the fragment's resultLauncher, which is set before the
            // route starts.
            pzwmj = fragment.resultLauncher
            start(fragment.activity, null)
        }
    }
}
