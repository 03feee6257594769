package com.syderia.cam.ui.main.delegator

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The shutter: the picture after the delay of the settings. */
class CameraClickListener(private val delegator: CameraDelegator) : View.OnClickListener {
    override fun onClick(v: View?) {
        delegator.lifecycleOwner.lifecycleScope.launch { delegator.takePictureWithCountdown() }
    }
}
