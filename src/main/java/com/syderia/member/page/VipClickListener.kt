/*
 * Handles the VIP purchase button on a MemberActivity by logging the click and then starting
 * payment. Payment starts at once when the agreement checkbox is ticked; otherwise it waits until
 * the user accepts a confirmation dialog. Accepting also ticks the checkbox, so later clicks skip
 * the dialog.
 */
package com.syderia.member.page

import analytics.AnalyticsTracker
import android.view.View
import com.xaydwl.timephoto.wmcam.R
import app.pay.BlackAreaChecker
import app.pay.PayConfirmDialog

class VipClickListener(
    private val fragment: MemberFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If the fragment is not hosted by a MemberActivity, nothing happens and not even the
        // event is logged.
        val activity = fragment.activity as? MemberActivity
        activity?.let {
            AnalyticsTracker.logEvent("vip_click", null)
            // With no selected SKU, neither payment nor the dialog starts, though the click was
            // already logged.
            if (it.memberFragment?.selectedSku == null) {
                return
            }
            if (it.memberFragment?.binding?.checkbox?.isChecked == true) {
                it.preparePay()
            } else {
                // A null fragment or SKU counts as not a subscription, which selects the user
                // agreement link.
                val isSubscription = it.memberFragment?.selectedSku?.isSubscription() ?: false
                val rulers = it.getString(R.string.member_ruler) to "VIP_TOS"
                val some = if (isSubscription) {
                    // Only an explicit false selects the privacy policy; true or null selects the
                    // renewal rules.
                    if (BlackAreaChecker.blackResult == false) {
                        it.getString(R.string.privacy_policy_text) to "PRIVACY"
                    } else {
                        it.getString(R.string.member_renewal_ruler) to "SUB"
                    }
                } else {
                    it.getString(R.string.member_user_agreement) to "TOS"
                }
                val payTitle = it.getString(R.string.pay_sdk_confirm_title_pay)
                val prefix = it.getString(R.string.pay_sdk_confirm_content_prefix_pay)
                val payBtn = it.getString(R.string.pay_sdk_confirm_btn_pay)
                val d = PayConfirmDialog(it, rulers, some, payTitle, prefix, payBtn, {
                    AnalyticsTracker.logEvent("confirm_ok", null)
                    it.memberFragment?.binding?.checkbox?.isChecked = true
                    it.preparePay()
                })
                d.confirmAction = {
                    AnalyticsTracker.logEvent("confirm_show", null)
                }
                d.cancelAction = {
                    AnalyticsTracker.logEvent("confirm_cancel", null)
                }
                d.show()
            }
        }
    }
}
