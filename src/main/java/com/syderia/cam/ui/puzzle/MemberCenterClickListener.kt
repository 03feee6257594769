package com.syderia.cam.ui.puzzle

import android.view.View
import com.didi.drouter.router.pzwmj_2

class MemberCenterClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        // Opens the member route with both extras marking the entry point as home.
        pzwmj_2.pzwmb("/activity/member")
            .pzwma("report_func_suffix", "home")
            .pzwma("page_from", "home")
            .pzwmc(fragment.activity, null)
    }
}
