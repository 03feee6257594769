package com.syderia.cam.ui.video

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import app.permission.PermissionRequest

internal class InstallPermissionAction(
    private val fragment: Fragment,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Mode 0 requires a VideoRecordFragment; any other mode requires the fragment to implement
     * PermissionRequest, or the cast throws.
     */
    override fun invoke() {
        when (mode) {
            0 -> (fragment as VideoRecordFragment).cameraViewModel().setFlagState(true)
            else -> {
                val ctx = fragment as PermissionRequest
                // From Android O, the chain goes on as is only if the app may already request package
                // installs; older versions have no such check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ctx.requireActivity().packageManager.canRequestPackageInstalls()) {
                        ctx.chainTask.proceed()
                    } else {
                        // Still not allowed: the request ends with it among the permissions that
                        // only the settings page can grant, so the user is shown the way there.
                        ctx.builder.forwardPermissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        ctx.chainTask.proceed()
                    }
                } else {
                    ctx.chainTask.proceed()
                }
            }
        }
    }
}
