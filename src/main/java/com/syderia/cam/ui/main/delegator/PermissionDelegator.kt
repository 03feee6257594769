/*
 * Turns the shared FragmentViewModel's permission state into screen changes. checkPermissions asks
 * the view model to refresh, then runs two collections in the view's lifecycle scope. One follows
 * the camera grant, toggling content and calling onReady or onDenied. The other follows location,
 * adding or dismissing a single reused tips view in root.
 */
package com.syderia.cam.ui.main.delegator

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Supplier
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.widget.LocationPermissionClickListener
import app.camera.widget.LocationPermissionTipsView
import app.camera.widget.RemoveViewClickListener
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.common.ext.dismissTips
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The camera screens' permissions, as the main screen's [FragmentViewModel] holds them: with the
 * camera granted the [content] shows and [onReady] sets the camera up, else [onDenied] runs; without
 * location a tip in [root] leads to the request or to the system's location settings, whose return
 * goes to [settingsResult].
 */
class PermissionDelegator(
    private val fragment: Fragment,
    private val root: Supplier<out ViewGroup>,
    settingsResult: ActivityResultCallback<ActivityResult>,
    private val content: Supplier<out View>,
    private val onDenied: () -> Unit,
    private val onReady: () -> Unit,
) {
    private val viewModel: FragmentViewModel by fragment.activityViewModels()
    /**
     * Registered during construction, since the Activity Result API requires registration before
     * the fragment is created.
     */
    private val settingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), settingsResult)
    private var tipsView: LocationPermissionTipsView? = null

    fun checkPermissions() {
        viewModel.updatePermissionState()
        val owner = fragment.viewLifecycleOwner
        // Both collections pause below STARTED. Because distinctUntilChanged sits after this
        // pause, a value equal to the last one delivered is not delivered again on resume.
        val states = viewModel.permissionState.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
        // onReady or onDenied fire once per change: the values true, true, false give onReady and
        // then onDenied.
        states.map { PermissionGrantedReference.get(it) as Boolean }.distinctUntilChanged().onEach { granted ->
            content.get().visibility = if (granted) View.VISIBLE else View.INVISIBLE
            if (granted) onReady() else onDenied()
        }.launchIn(owner.lifecycleScope)
        // This is a separate stream, so changes to the camera grant alone neither show nor dismiss
        // the tips.
        states.map { it.hasLocationPermission }.distinctUntilChanged().onEach { granted ->
            if (granted) tipsView?.dismissTips() else showLocationTips()
        }.launchIn(owner.lifecycleScope)
    }

    private fun showLocationTips() {
        // Built on first need and kept for later losses of location.
        val tips = tipsView ?: LocationPermissionTipsView(fragment.requireActivity()).also { tipsView = it }
        // If the tips view is already attached, this returns early, so the listeners and addView
        // run once per attachment.
        if (tips.parent != null) return
        tips.mBinding.label.setOnClickListener(LocationPermissionClickListener(tips.mBinding.label, fragment.requireActivity(), settingsLauncher, tips))
        tips.mBinding.badge.setOnClickListener(RemoveViewClickListener(tips.mBinding.badge, tips))
        root.get().addView(tips, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
