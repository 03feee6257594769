package com.syderia.cam.ui.main.fragment

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback

class AddressChangeAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        Request.build("/activity/address/change")
            // The address screen's result goes to the callback of the fragment's launcher.
            .start(photoFragment.activity, object : RouterCallback.ActivityCallback() {
                override fun onActivityResult(resultCode: Int, data: Intent?) =
                    LocationResultCallback().onActivityResult(ActivityResult(resultCode, data))
            })
    }
}
