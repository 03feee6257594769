package com.syderia.member

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.tools.pay.Pay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.BaseFragment

/** A screen with member-only parts: they follow the pay state while the view is started. */
abstract class BaseVipFragment : BaseFragment() {

    /** Shows or hides what only members get. */
    open fun updateVipState() = refreshVipVisibility()

    /** The collage tab's name for [updateVipState]. */
    open fun refreshVipVisibility() {}

    val logTag: String? get() = TAG

    /** The screen's data, loaded once its views are set up. */
    open fun initData() {}

    open fun onPlaceholderAction() {}

    /** A dialog of this screen closed. */
    open fun onDismissed() {}

    /** The result of an action that needed membership: [result] true when it may run. */
    open fun onActionResult(requestCode: Int, result: Boolean) = onMenuAction(requestCode, result)

    /** The member page's answer to [menuId] (its request code), as the video editor names it. */
    open fun onMenuAction(menuId: Int, enable: Boolean) {}

    fun showMemberPage(requestCode: Int, reportFuncPrefix: String, pageFrom: String?) =
        openPayPage(requestCode, reportFuncPrefix, pageFrom)

    /** The member page, opened by the host activity; its result comes back there. */
    fun openPayPage(requestCode: Int, reportFuncPrefix: String, pageFrom: String?) =
        (activity as? MemberBaseActivity)?.openMemberPage(requestCode, reportFuncPrefix, pageFrom)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Pay.payState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { updateVipState() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
