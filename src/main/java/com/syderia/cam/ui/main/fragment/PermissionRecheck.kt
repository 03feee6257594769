package com.syderia.cam.ui.main.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel

/** Back from the system's location settings on a camera tab: the grants are read again. */
class PermissionRecheck(private val fragment: Fragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        viewModel.updatePermissionState()
    }
}
