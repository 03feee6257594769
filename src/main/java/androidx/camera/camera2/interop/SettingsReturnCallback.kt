package androidx.camera.camera2.interop

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syderia.cam.ui.main.fragment.PermissionRecheck
import com.syderia.cam.ui.puzzle.PuzzleFragment

/** Back from the system's location settings on the collage tab (type 2): the grants are read again. */
class SettingsReturnCallback(@JvmField val type: Int, @JvmField val target: Any?) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            2 -> PermissionRecheck(target as PuzzleFragment).onActivityResult(result)
        }
    }
}
