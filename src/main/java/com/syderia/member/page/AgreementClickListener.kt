/*
 * Click handler that opens one of two legal pages in a web view, choosing by the renewal flag
 * given at construction: the subscription page under the renewal rules title, or the user
 * agreement page under its own title.
 */
package com.syderia.member.page

import android.view.View
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ui.webview.WebViewActivity
import com.xaydwl.timephoto.wmcam.R
import legal.LegalInfo

class AgreementClickListener(
    private val renewal: Boolean,
    private val fragment: BaseMemberFragment,
    private val memberLinks: LegalInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag is a val, so each instance always opens the same page.
        if (renewal) {
            WebViewActivity.WebViewLauncher.start(
                context = fragment.context,
                url = memberLinks.getVipSubUrl(),
                title = ToastUtils.getString(R.string.member_renewal_ruler_title)
            )
        } else {
            WebViewActivity.WebViewLauncher.start(
                context = fragment.context,
                url = memberLinks.getUserAgreementUrl(),
                title = ToastUtils.getString(R.string.user_agreement)
            )
        }
    }
}
