/*
 * Drives one permission request through three steps. start links a normal, a background-location
 * and a body-sensors-background task in a PermissionTaskList and runs its head. Each step reaches
 * the fragment through request(), and its result moves on to the next step until the last one
 * calls finish. The three sets are state shared with the fragment's result handler: granted
 * permissions move from pending to granted, and those denied for good collect in
 * forwardPermissions.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.ui.permission.PermissionForwardDialog
import com.xaydwl.timephoto.wmcam.R
import permissionutil.PermissionUtils.isGranted

/**
 * One runtime-permission request: runs the steps in order, then answers [onGranted] when every
 * permission is held, else [onReject]. Permissions denied for good first lead to the
 * go-to-settings dialog.
 */
class PermissionBuilder(
    private val request: PermissionRequest,
    permissions: List<String>,
    private val onReject: () -> Unit,
    private val onGranted: () -> Unit
) {
    val pendingPermissions: MutableSet<String> = permissions.toMutableSet()
    val grantedPermissions: MutableSet<String> = mutableSetOf()
    val forwardPermissions: MutableSet<String> = mutableSetOf()

    /**
     * Throws NullPointerException if the fragment's host activity was never set, so it must be
     * assigned before start.
     */
    fun activity(): FragmentActivity = request.activity!!

    /** The request fragment, added to the host the first time a step launches. */
    fun request(): PermissionRequest {
        if (!request.isAdded) {
            // commitNow finishes the add before returning, so the fragment is in place when the
            // step calls its launcher straight after.
            activity().supportFragmentManager.beginTransaction().add(request, TAG).commitNow()
        }
        return request
    }

    fun start() {
        val tasks = PermissionTaskList()
        tasks.add(NormalPermissionTask(this))
        tasks.add(BackgroundLocationTask(this))
        tasks.add(BodySensorsBackgroundTask(this))
        tasks.head!!.run()
    }

    fun finish() {
        if (request.isAdded) {
            // The fragment is removed whatever the outcome; commitAllowingStateLoss lets this run
            // even after the host has saved its state.
            activity().supportFragmentManager.beginTransaction().remove(request).commitAllowingStateLoss()
        }
        val activity = activity()
        // pendingPermissions only loses entries that were granted, so this checks what is left
        // against the live grant state; an empty set, as when every permission was granted, counts
        // as granted.
        if (pendingPermissions.all { isGranted(activity, it) }) {
            onGranted()
            return
        }
        // Refusals that may still show a rationale never reach forwardPermissions, so when none
        // were denied for good the request simply fails.
        if (forwardPermissions.isEmpty()) {
            onReject()
            return
        }
        val dialog = PermissionForwardDialog(
            activity.getString(R.string.permission_forward_title),
            activity.getString(R.string.permission_forward_content),
            forwardPermissions.toList()
        )
        dialog.showNow(activity.supportFragmentManager, "PermissionForwardDialog")
        dialog.getCancelButton().setOnClickListener {
            dialog.dismiss()
            onReject()
        }
        // Both buttons end in onReject; confirm first opens this app's details page in system
        // settings, and nothing here checks what the user does there.
        dialog.getConfirmButton().setOnClickListener {
            dialog.dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            onReject()
        }
    }

    private companion object {
        const val TAG = "PermissionRequest"
    }
}
