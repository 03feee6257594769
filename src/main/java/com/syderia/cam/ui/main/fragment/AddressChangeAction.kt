package com.syderia.cam.ui.main.fragment

import com.didi.drouter.router.Request

class AddressChangeAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        Request.build("/activity/address/change")
            .apply {
                // The fragment's launcher is attached so the address screen can return a result.
                pzwmj = photoFragment.activityLauncher
            }
            .start(photoFragment.activity, null)
    }
}
