/*
 * One step in the permission chain, handling background body-sensor access. It skips, auto-grants
 * on older systems, or launches a request whose result returns to this task.
 */
package app.permission

import android.Manifest
import android.os.Build
import permissionutil.PermissionUtils.isGranted

class BodySensorsBackgroundTask(builder: PermissionBuilder): PermissionTask(builder) {

    override fun run() {
        if (!builder.pendingPermissions.contains(Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            proceed()
            return
        }

        // Before Android 13 this permission does not exist, so it is marked granted without a
        // prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            builder.pendingPermissions.remove(Manifest.permission.BODY_SENSORS_BACKGROUND)
            builder.grantedPermissions.add(Manifest.permission.BODY_SENSORS_BACKGROUND)
            proceed()
            return
        }

        if (isGranted(builder.activity(), Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            proceed()
            return
        }

        // Background access needs BODY_SENSORS granted first; without it the step passes and the
        // permission stays pending.
        if (!isGranted(builder.activity(), Manifest.permission.BODY_SENSORS)) {
            proceed()
            return
        }

        requestPermissions(emptyList())
    }

    override fun requestPermissions(permissions: List<String>) {
        with(builder.request()) {
            // The request gets the builder and this task, so its result can continue the chain.
            this.builder = this@BodySensorsBackgroundTask.builder
            this.chainTask = this@BodySensorsBackgroundTask
            bodySensorsLauncher.launch(Manifest.permission.BODY_SENSORS_BACKGROUND)
        }
    }
}
