/*
 * Implements the SdkBridge callbacks, and AppInitHandler sets it as Pay.subscribeConfig. It covers
 * image loading, a loading dialog, a confirm dialog, and web pages for legal and membership texts.
 * init shows the loading dialog on a FragmentActivity and preload dismisses it. Both share
 * loadingDialogRef, a weak reference so the delegate does not keep the fragment alive. The
 * constructor context is used to start the web pages.
 */
package com.syderia.cam.app

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syderia.common.ext.dpToPx
import com.syderia.common.ext.getString
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.location.ui.change.LocationChangeHandler
import com.xaydwl.timephoto.wmcam.R
import app.dialog.ConfirmDialogFragment
import app.dialog.LoadingDialogFragment
import imageloader.loadImage
import legal.LegalInfo
import app.pay.CancelSubAction
import app.pay.SdkBridge
import serviceloader.InstanceCreator
import java.lang.ref.WeakReference

class AppUiDelegate(private val context: Context) : SdkBridge {
    /**
     * Set by init and cleared by preload. When it is null or its referent is gone, no dialog is
     * tracked and init may create one.
     */
    internal var loadingDialogRef: WeakReference<LoadingDialogFragment>? = null

    override fun showLocationPicker(activity: Activity, isCheckCallback: LocationChangeHandler) {
    }

    override fun loadImage(imageView: ImageView, url: String, cornerRadiusDp: Float) {
        // APP_ICON is a marker value that loads the bundled app icon instead of a url. Both
        // branches convert the corner radius from dp to px.
        if (url == "APP_ICON") {
            imageView.loadImage(imgSrc = R.mipmap.app_icon, cornerRadius = cornerRadiusDp.dpToPx())
        } else {
            imageView.loadImage(imgSrc = url, cornerRadius = cornerRadiusDp.dpToPx())
        }
    }

    override fun init(context: Context) {
        // Returns early while a tracked dialog is showing, so repeated calls do not stack dialogs.
        val show = loadingDialogRef?.get()?.dialog?.isShowing ?: false
        if (show) {
            return
        }
        if (context is FragmentActivity) {
            // A tracked fragment whose dialog is not yet showing, for example just after show,
            // also blocks a new one.
            if (loadingDialogRef?.get() == null) {

                val loadingDialogFragment =
                    LoadingDialogFragment().apply {
                        arguments = bundleOf("param:loading_content" to null)
                        onDismissListener = DialogDismissListener(this@AppUiDelegate)
                    }
                loadingDialogRef = WeakReference(loadingDialogFragment)
                // The tag is the current time in milliseconds, so shows in different milliseconds
                // get different tags.
                loadingDialogRef?.get()?.show(context.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

    override fun showAd(
        activity: Activity,
        content: String,
        onConfirm: CancelSubAction
    ): Boolean {

        // Returns true only for a FragmentActivity, where the dialog is shown. Confirming it calls
        // cancelSub; for any other activity nothing is shown and false is returned.
        if (activity is FragmentActivity) {
            ConfirmDialogFragment.Factory.newInstance(getString(R.string.tip), content).apply {
                this.confirmCallback = {
                    onConfirm.cancelSub()
                }
                show(activity.supportFragmentManager, ConfirmDialogFragment::class.java.name)
            }
            return true
        }
        return false
    }

    override fun openUrl(page: String) {
        // LegalInfo is created on each call; a page key not listed below opens nothing.
        val legalInfo = InstanceCreator(LegalInfo::class.java).create()
        when (page) {
            "TOS" -> {
                WebViewActivity.WebViewLauncher.start(context, legalInfo.getUserAgreementUrl(), getString(R.string.user_agreement))
            }
            "PRIVACY" -> {
                WebViewActivity.WebViewLauncher.start(context, legalInfo.getPrivacyUrl(), getString(R.string.privacy_policy))
            }

            "SUB" -> {
                WebViewActivity.WebViewLauncher.start(context, legalInfo.getVipSubUrl(), getString(R.string.member_renewal_ruler))
            }
            "VIP_TOS" -> {
                WebViewActivity.WebViewLauncher.start(context, legalInfo.getVipTosUrl(), getString(R.string.member_ruler_title))
            }
        }
    }

    override fun preload(context: Context) {
        // Dismisses and forgets the dialog so the next init can show a new one; does nothing when
        // none is tracked.
        loadingDialogRef?.get()?.dismiss()
        loadingDialogRef = null
    }
}
