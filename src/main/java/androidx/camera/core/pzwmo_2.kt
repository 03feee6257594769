package androidx.camera.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.activityViewModels
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel

/** Back from the system's location settings on the photo screen: the grants are read again. */
class pzwmo_2(private val fragment: PhotoFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        viewModel.updatePermissionState()
    }
}
