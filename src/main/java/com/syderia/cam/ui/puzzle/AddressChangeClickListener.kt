package com.syderia.cam.ui.puzzle

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback

class AddressChangeClickListener(fragment: PuzzleFragment) : View.OnClickListener {
    val fragment: PuzzleFragment = fragment

    override fun onClick(view: View) {
        Request.build("/activity/address/change").apply {
            // The picked place returns to the callback that the fragment's resultLauncher has.
            start(fragment.activity, object : RouterCallback.ActivityCallback() {
                override fun onActivityResult(resultCode: Int, data: Intent?) =
                    androidx.camera.core.pzwmc_2().onActivityResult(ActivityResult(resultCode, data))
            })
        }
    }
}
