/*
 * One step in the permission chain, handling background location for the shared builder. It either
 * calls proceed to move on, or launches a system request whose result is routed back to this task.
 */
package app.permission

import android.Manifest
import android.os.Build
import permissionutil.PermissionUtils.isGranted

class BackgroundLocationTask(builder: PermissionBuilder): PermissionTask(builder) {
    override fun run() {

        if (!builder.pendingPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            proceed()
            return
        }

        // Before Android 10 there is no separate background permission, so it is recorded as
        // granted without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            builder.pendingPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            builder.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            proceed()
            return
        }

        if (isGranted(builder.activity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            proceed()
            return
        }

        // Background access is asked for only once fine or coarse location is granted.
        if (isGranted(builder.activity(), Manifest.permission.ACCESS_FINE_LOCATION)
            || isGranted(builder.activity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissions(emptyList())
            return
        }

        // With no foreground location granted, the request is skipped and the permission stays
        // pending.
        proceed()
    }

    override fun requestPermissions(permissions: List<String>) {
        with(builder.request()) {
            // Passing the builder and this task lets the request's result resume the chain.
            this.builder = this@BackgroundLocationTask.builder
            this.chainTask = this@BackgroundLocationTask
            // The argument is ignored: the launcher always asks for ACCESS_BACKGROUND_LOCATION
            // alone.
            backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }
}
