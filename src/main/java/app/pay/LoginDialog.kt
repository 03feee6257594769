/*
 * Shows a bottom-sheet prompt for Huawei account sign-in, with a terms and privacy checkbox whose
 * inline links open pages through Pay.subscribeConfig. The button closes the sheet and calls
 * login(), which tries silent sign-in and hands failures to SignInFailureListener. Both outcomes
 * reach one Marker callback. That callback and the loading dialog's own dismiss listener both
 * clear the shared loginDialog field.
 */
package app.pay

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.permission.SignInSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R

class LoginDialog(
    val activity: Activity,
    agreeTos: Boolean,
    color: Int,
    val onLoginSuccess: (() -> Unit)?,
    val onCancel: (() -> Unit)?
) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    /**
     * Local loading indicator shown while sign-in runs; its dismiss listener resets this field to
     * null on every dismissal.
     */
    var loginDialog: LoadingDialog? = null

    init {
        setContentView(R.layout.pay_login_dialog)
        // Close uses dismiss(), not cancel(), so the cancel listener below does not fire and
        // onCancel runs only once here.
        findViewById<View>(R.id.close)?.setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }
        findViewById<ImageView>(R.id.icon)?.let {
            Pay.subscribeConfig?.loadImage(it, "APP_ICON", 10f)
        }
        val checkbox = findViewById<CheckBox>(R.id.checkbox)
        val agree = context.getString(R.string.pay_sdk_read_and_agree)
        val tos = context.getString(R.string.pay_sdk_tos)
        val privacy = context.getString(R.string.pay_sdk_privacy)
        // The text is agree, then tos, then the separator, then privacy, so the TOS span starts
        // right after the agree prefix; with a 4-character agree and 6-character tos it covers
        // indexes 4 to 10.
        val span = SpannableStringBuilder("$agree${tos}和$privacy")
        span.setSpan(TosSpan(color), agree.length, agree.length + tos.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // indexOf finds the first occurrence of the privacy text, so the span marks the trailing
        // segment only when that text does not also appear earlier in the string.
        span.setSpan(PrivacySpan(color), span.indexOf(privacy), span.indexOf(privacy) + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkbox?.text = span
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight keeps a
        // tapped link from getting a colored background.
        checkbox?.movementMethod = LinkMovementMethod.getInstance()
        checkbox?.highlightColor = Color.TRANSPARENT
        findViewById<View>(R.id.btn)?.setOnClickListener {
            // Agreement is enforced only when agreeTos is true; if the checkbox view is missing,
            // isChecked != true still holds and the tip appears on every tap.
            if (agreeTos && checkbox?.isChecked != true) {
                DeviceInfo.show(context.getString(R.string.pay_sdk_check_tos_tip))
            } else {
                dismiss()
                login()
            }
        }
        setOnShowListener {
            Pay.analytics?.track("login", null)
        }
        // Cancelling the sheet, for example with back, logs login_cancel and notifies the caller.
        setOnCancelListener {
            Pay.analytics?.track("login_cancel", null)
            onCancel?.invoke()
        }
    }

    /**
     * Runs Huawei account sign-in, starting with silent sign-in; success goes to
     * SignInSuccessListener and failure to SignInFailureListener, and both drive the same
     * callback.
     */
    fun login() {
        // Both outcomes call preload and drop the loading dialog; only success also closes this
        // sheet, shows the success message and calls onLoginSuccess.
        val callback = object : Marker {
            override fun onFail(messageInfo: String, message: String) {
                Pay.subscribeConfig?.preload(activity)
                loginDialog?.dismiss()
                loginDialog = null
                DeviceInfo.show(message)
            }

            override fun onSuccess() {
                Pay.subscribeConfig?.preload(activity)
                loginDialog?.dismiss()
                loginDialog = null
                dismiss()
                DeviceInfo.show(context.getString(R.string.pay_sdk_login_success))
                onLoginSuccess?.invoke()
            }
        }
        if (!HmsAvailability.isAvailable()) {
            callback.onFail("device not support", Pay.context.getString(R.string.device_not_support_huawei_login))
        } else {
            // Use the configured loading UI if present, otherwise a local loading dialog
            val config = Pay.subscribeConfig
            if (config != null) {
                config.init(activity)
            } else {
                // An existing loading dialog is reused and shown only when not already visible, so
                // repeated login() calls don't stack dialogs.
                if (loginDialog == null) {
                    loginDialog = LoadingDialog(activity).apply {
                        setOnDismissListener { loginDialog = null }
                    }
                }
                if (loginDialog?.isShowing != true) {
                    loginDialog?.show()
                }
            }
            val service = AccountAuthManager.getService(
                activity,
                AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
            )
            service.silentSignIn()
                .addOnSuccessListener(SignInSuccessListener(callback))
                .addOnFailureListener(SignInFailureListener(callback, service, activity))
        }
    }

    /**
     * Shows only while the activity is alive and the sheet is hidden; runCatching swallows any
     * exception from showing the window.
     */
    override fun show() {
        runCatching {
            if (!activity.isFinishing && !activity.isDestroyed && !isShowing) {
                super.show()
            }
        }
    }

    /**
     * Any exception from dismissing is swallowed, so the callback can call dismiss() again after
     * the button has already closed the sheet.
     */
    override fun dismiss() {
        runCatching {
            super.dismiss()
        }
    }

    /**
     * Link span for the terms segment; it opens the page keyed TOS, and does nothing when
     * Pay.subscribeConfig is null.
     */
    class TosSpan(val color: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            // cancelPendingInputEvents keeps the same tap from also reaching the checkbox as a
            // click that would toggle it.
            widget.cancelPendingInputEvents()
            Pay.subscribeConfig?.openUrl("TOS")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = color
        }
    }

    /**
     * Same behavior as TosSpan, but opens the page keyed PRIVACY.
     */
    class PrivacySpan(val color: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            widget.cancelPendingInputEvents()
            Pay.subscribeConfig?.openUrl("PRIVACY")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = color
        }
    }

}
