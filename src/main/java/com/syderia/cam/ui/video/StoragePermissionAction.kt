package com.syderia.cam.ui.video

import android.Manifest
import android.os.Build
import android.os.Environment
import androidx.fragment.app.Fragment
import app.permission.PermissionRequest
import com.syderia.cam.helper.PermissionHelper

internal class StoragePermissionAction(
    private val fragment: Fragment,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 requires a VideoRecordFragment; any other mode requires the fragment to implement
        // PermissionRequest.
        when (mode) {
            0 -> {
                val ctx = fragment as VideoRecordFragment
                val onDenied = InstallPermissionAction(ctx, 0)
                // Nothing happens on the first callback; InstallPermissionAction in mode 0 sets
                // the camera flag state to true.
                PermissionHelper.request(ctx, NoOpAction.instance, onDenied)
            }
            else -> {
                val ctx = fragment as PermissionRequest
                // From Android R, the chain goes on as is only with all-files access; below R it goes on
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        ctx.chainTask.proceed()
                    } else {
                        // Still not allowed: the request ends with it among the permissions that
                        // only the settings page can grant, so the user is shown the way there.
                        ctx.builder.forwardPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        ctx.chainTask.proceed()
                    }
                } else {
                    ctx.chainTask.proceed()
                }
            }
        }
    }
}
