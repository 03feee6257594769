/*
 * Fills the subscription details screen of SubInfoActivity from Pay.querySubscribeInfo. load
 * suspends, so it has to run inside a coroutine. When there is no auto-renewing subscription, it
 * shows the empty view and stops. Otherwise it shows the content view, stores productId on the
 * activity as pendingName, and fills in the next charge date, amount and channel, using the
 * no-subscription text for any missing or non-positive value.
 */
package com.tools.pay

import android.view.View
import android.widget.TextView
import app.pay.PriceFormats
import com.xaydwl.timephoto.wmcam.R
import java.text.SimpleDateFormat
import java.util.Locale

class SubInfoLoader(private val activity: SubInfoActivity) {

    suspend fun load() {
        val info = Pay.querySubscribeInfo()
        // A null result takes this branch, and so does an isAutoRenewing that is false or null.
        if (info?.isAutoRenewing != true) {
            activity.findViewById<View>(R.id.empty).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.content).visibility = View.GONE
            return
        }
        activity.findViewById<View>(R.id.empty).visibility = View.GONE
        activity.findViewById<View>(R.id.content).visibility = View.VISIBLE
        activity.pendingName = info.productId

        activity.findViewById<TextView>(R.id.next_pay_date).text = info.expirationDate?.let {
            if (it > 0) {
                try {
                    // A positive expirationDate is treated as epoch milliseconds and shown in the
                    // default locale's time zone; if formatting throws, the field is left blank.
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(it)
                } catch (e: Exception) {
                    ""
                }
            } else {
                activity.getString(R.string.pay_sdk_no_sub_info)
            }
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)

        activity.findViewById<TextView>(R.id.next_pay_amount).text = info.renewPrice?.let {
            if (it > 0) {
                // renewPrice is divided by 100 before formatting, so a stored 1800 is formatted as
                // 18.0 and followed by the currency suffix.
                PriceFormats.PRICE_FORMAT.format(it / 100.0) + "元"
            } else {
                activity.getString(R.string.pay_sdk_no_sub_info)
            }
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)

        // The channel label is chosen by whether renewPrice is positive, not by any channel field
        // of info.
        activity.findViewById<TextView>(R.id.pay_channel).text = info.renewPrice?.let {
            if (it > 0) {
                activity.getString(R.string.pay_sdk_huawei_channel)
            } else {
                activity.getString(R.string.pay_sdk_no_sub_info)
            }
        } ?: activity.getString(R.string.pay_sdk_no_sub_info)

        // The early return means isAutoRenewing is already true when this line runs.
        activity.findViewById<TextView>(R.id.cancel_sub).isEnabled = (info?.isAutoRenewing == true)
    }
}
