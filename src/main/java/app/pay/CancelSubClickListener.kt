/*
 * On a cancel-subscription click, shows an ad prompt when a subscribeConfig exists, and otherwise
 * tracks the click and opens the purchase screen at once.
 */
package app.pay

import android.view.View
import com.tools.pay.Pay
import com.tools.pay.SubInfoActivity
import com.xaydwl.timephoto.wmcam.R

internal class CancelSubClickListener(private val activity: SubInfoActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Pay.subscribeConfig?.showAd(activity, activity.getString(R.string.pay_sdk_cancel_sub_prompt)) {
            Pay.analytics?.track("cancel_sub_click", null)
            Pay.startIapActivity(activity, activity.pendingName)
        }?.let {
            if (it) return
        }
        Pay.analytics?.track("cancel_sub_click", null)
        Pay.startIapActivity(activity, activity.pendingName)
    }
}
