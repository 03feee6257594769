package com.tools.pay

import android.app.Activity
import android.content.Intent
import com.didi.drouter.annotation.Service
import com.xaydwl.timephoto.wmcam.R
import pay.PayService

/** Contact with customer service: the pay module's web page on the service address. */
@Service(function = [PayService::class])
class PayServiceImpl : PayService {
    override fun openPayPage(activity: Activity) {
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra("k_url", activity.getString(R.string.contact_service_url))
                .putExtra("k_title", activity.getString(R.string.member_contact))
        )
    }
}
