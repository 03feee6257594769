package com.syderia.cam.ui.video

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.camera.camera2.internal.pzwmcg_2
import com.didi.drouter.router.RouterCallback

// Navigates to the address change page

internal class OpenAddressChangeAction(
    private val owner: VideoRecordFragment
) : Function0<Unit> {
    override fun invoke() {
        // The address page's result goes to the fragment's location callback, which hands the
        // picked place to the template.
        val it = com.didi.drouter.router.Request.build("/activity/address/change")
        it.start(owner.activity, object : RouterCallback.ActivityCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) =
                pzwmcg_2().onActivityResult(ActivityResult(resultCode, data))
        })
    }
}
