package app.permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Invisible fragment that holds the permission launchers of one request. [activity] is the host it
 * is added to; [builder] and [chainTask] are set by the task that launches, so that the result
 * resumes the chain from there.
 */
class PermissionRequest : Fragment() {

    // Fragment.getActivity() is final, so the host gets its own JVM accessor names.
    @get:JvmName("hostActivity")
    @set:JvmName("setHostActivity")
    var activity: FragmentActivity? = null

    lateinit var builder: PermissionBuilder
    lateinit var chainTask: PermissionTask

    val normalLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onResult(it)
    }

    val backgroundLocationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onResult(mapOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION to it))
    }

    val bodySensorsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onResult(mapOf(Manifest.permission.BODY_SENSORS_BACKGROUND to it))
    }

    /**
     * A refused permission whose rationale may no longer be shown was denied for good: only the
     * settings page can grant it now.
     */
    private fun onResult(results: Map<String, Boolean>) {
        for ((permission, granted) in results) {
            if (granted) {
                builder.pendingPermissions.remove(permission)
                builder.grantedPermissions.add(permission)
            } else if (!shouldShowRequestPermissionRationale(permission)) {
                builder.forwardPermissions.add(permission)
            }
        }
        chainTask.proceed()
    }
}
