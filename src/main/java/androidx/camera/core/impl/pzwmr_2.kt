package androidx.camera.core.impl

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.activityViewModels
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.video.VideoRecordFragment

/** Back from the system's location settings on the video tab: the grants are read again. */
class pzwmr_2(private val fragment: VideoRecordFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        viewModel.updatePermissionState()
    }
}
