package androidx.camera.camera2.interop

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.activityViewModels
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.puzzle.PuzzleFragment

/** Case 2: back from the system's location settings on the collage tab: the grants are read again. */
class pzwmb_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (pzwmc) {
            2 -> {
                val viewModel: FragmentViewModel by (pzwmd as PuzzleFragment).activityViewModels()
                viewModel.updatePermissionState()
            }
        }
    }
}
