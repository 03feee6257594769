/*
 * On click, routes to the address change page from the puzzle fragment's activity and gives the
 * router a new location callback for the result.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import com.didi.drouter.router.Request
import com.syderia.cam.ui.main.fragment.LocationRouterCallback

class AddressChangeClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment: PuzzleFragment = fragment

    override fun onClick(view: View) {
        Request.build("/activity/address/change").apply {
            // The picked place returns to the location callback.
            start(fragment.activity, LocationRouterCallback())
        }
    }
}
