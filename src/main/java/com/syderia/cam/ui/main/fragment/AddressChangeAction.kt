package com.syderia.cam.ui.main.fragment

import com.didi.drouter.router.Request

class AddressChangeAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        Request.build("/activity/address/change")
            // The address screen's result goes to the location callback.
            .start(photoFragment.activity, LocationRouterCallback())
    }
}
