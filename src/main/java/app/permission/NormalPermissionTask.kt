package app.permission

import android.Manifest
import permissionutil.PermissionUtils.isGranted

/**
 * Requests the pending permissions that are not held yet, all but the background ones, which
 * their own steps ask for once the foreground permission is held.
 */
class NormalPermissionTask(builder: PermissionBuilder) : PermissionTask(builder) {

    override fun run() {
        val permissions = builder.pendingPermissions.filter {
            it != Manifest.permission.ACCESS_BACKGROUND_LOCATION
                && it != Manifest.permission.BODY_SENSORS_BACKGROUND
                && !isGranted(builder.activity(), it)
        }
        if (permissions.isEmpty()) {
            proceed()
            return
        }
        requestPermissions(permissions)
    }

    override fun requestPermissions(permissions: List<String>) {
        with(builder.request()) {
            this.builder = this@NormalPermissionTask.builder
            this.chainTask = this@NormalPermissionTask
            normalLauncher.launch(permissions.toTypedArray())
        }
    }
}
