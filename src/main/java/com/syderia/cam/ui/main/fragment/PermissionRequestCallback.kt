package com.syderia.cam.ui.main.fragment

import app.permission.PermissionRequest
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel

/** No camera permission on a camera tab: it is asked for, and the grants read again after. */
class PermissionRequestCallback(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        val activity = fragment.requireActivity()
        val reread: () -> Unit = { viewModel.updatePermissionState() }
        // Posted: the request adds a fragment, which can't be done while the screen's own start runs.
        fragment.requireView().post { PermissionHelper.requestPermissions(PermissionRequest(), activity, false, reread, reread) }
    }
}
