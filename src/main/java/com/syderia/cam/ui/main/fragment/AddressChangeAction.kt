package com.syderia.cam.ui.main.fragment

import com.didi.drouter.router.pzwmj_2

class AddressChangeAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        pzwmj_2.pzwmb("/activity/address/change")
            .apply {
                // The fragment's launcher is attached so the address screen can return a result.
                pzwmj = photoFragment.activityLauncher
            }
            .pzwmc(photoFragment.activity, null)
    }
}
