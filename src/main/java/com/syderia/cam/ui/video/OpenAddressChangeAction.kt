package com.syderia.cam.ui.video

import com.syderia.cam.ui.main.fragment.LocationRouterCallback

// Navigates to the address change page

internal class OpenAddressChangeAction(
    private val owner: VideoRecordFragment
) : Function0<Unit> {
    override fun invoke() {
        // The address page's result goes to the fragment's location callback, which hands the
        // picked place to the template.
        val request = com.didi.drouter.router.Request.build("/activity/address/change")
        request.start(owner.activity, LocationRouterCallback())
    }
}
