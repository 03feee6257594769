package com.syderia.cam.ui.video

import androidx.fragment.app.activityViewModels
import app.permission.PermissionRequest
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel

/** No camera permission on the video tab: it is asked for, and the grants read again after. */
class PermissionDeniedCallback(private val fragment: VideoRecordFragment) : () -> Unit {
    override fun invoke() {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        val reread: () -> Unit = { viewModel.updatePermissionState() }
        PermissionHelper.requestPermissions(PermissionRequest(), fragment.requireActivity(), false, reread, reread)
    }
}
