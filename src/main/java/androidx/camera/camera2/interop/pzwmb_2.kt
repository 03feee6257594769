package androidx.camera.camera2.interop

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syderia.cam.ui.main.fragment.PermissionRecheck
import com.syderia.cam.ui.puzzle.PuzzleFragment

/** Case 2: back from the system's location settings on the collage tab: the grants are read again. */
class pzwmb_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (pzwmc) {
            2 -> PermissionRecheck(pzwmd as PuzzleFragment).onActivityResult(result)
        }
    }
}
