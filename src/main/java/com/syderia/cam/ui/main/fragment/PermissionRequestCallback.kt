package com.syderia.cam.ui.main.fragment

import app.permission.PermissionRequest
import androidx.fragment.app.activityViewModels
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel

/** No camera permission on the photo screen: it is asked for, and the grants read again after. */
class PermissionRequestCallback(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        val viewModel: FragmentViewModel by photoFragment.activityViewModels()
        val activity = photoFragment.requireActivity()
        val reread: () -> Unit = { viewModel.updatePermissionState() }
        PermissionHelper.requestPermissions(PermissionRequest(), activity, false, reread, reread)
    }
}
