/*
 * Opens the payment page on a settings item tap by creating a PayService through InstanceCreator
 * and handing it the dialog's host activity.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime
import com.syderia.setting.widget.SettingFuncItemView
import di.InstanceCreator
import pay.PayService

class PayClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            (view as SettingFuncItemView).let {
                val pay = InstanceCreator(PayService::class.java).create() as PayService
                // requireActivity() throws IllegalStateException if the dialog is not attached to
                // an activity at click time.
                pay.openPayPage(dialog.requireActivity())
            }
        }
    }
}
