/*
 * On click, routes from the puzzle fragment's activity to the member page, with the report suffix
 * and the origin both set to home, and with no result callback.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import com.didi.drouter.router.Request

class MemberCenterClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment = fragment

    override fun onClick(view: View) {
        Request.build("/activity/member")
            .putExtra("report_func_suffix", "home")
            .putExtra("page_from", "home")
            .start(fragment.activity, null)
    }
}
