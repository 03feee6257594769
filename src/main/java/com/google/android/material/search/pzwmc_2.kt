package com.google.android.material.search

import androidx.fragment.app.activityViewModels
import app.permission.PermissionRequest
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.puzzle.PuzzleFragment

/** No camera permission on the collage tab: it is asked for, and the grants read again after. */
class pzwmc_2(private val fragment: PuzzleFragment) : () -> Unit {
    override fun invoke() {
        val viewModel: FragmentViewModel by fragment.activityViewModels()
        val reread: () -> Unit = { viewModel.updatePermissionState() }
        PermissionHelper.requestPermissions(PermissionRequest(), fragment.requireActivity(), false, reread, reread)
    }
}
