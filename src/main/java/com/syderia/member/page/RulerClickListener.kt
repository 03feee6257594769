/*
 * Click handler that opens the VIP terms page from LegalInfo in a web view, titled with the member
 * rules string and using the fragment's context.
 */
package com.syderia.member.page

import android.view.View
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ui.webview.WebViewActivity
import com.xaydwl.timephoto.wmcam.R
import legal.LegalInfo

class RulerClickListener(
    private val fragment: BaseMemberFragment,
    private val memberLinks: LegalInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        WebViewActivity.WebViewLauncher.start(
            context = fragment.context,
            url = memberLinks.getVipTosUrl(),
            title = ToastUtils.getString(R.string.member_ruler_title)
        )
    }
}
