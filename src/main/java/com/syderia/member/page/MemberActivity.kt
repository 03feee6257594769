/*
 * Hosts the member purchase page. onCreate inflates the layout and puts a MemberFragment in the
 * container. On restricted-vendor devices it also checks for an app update through the HMS update
 * client. preparePay either goes straight to startPurchase or asks the user to log in first.
 * startPurchase shows a loading dialog and asks HMS IAP for a purchase intent for the fragment's
 * selected Sku. DialogCallback reports the outcome: it dismisses the loading dialog and then shows
 * a tip or closes the page. finish always returns RESULT_OK with a VIP flag and the caller's
 * request code, which ResultCallback reads.
 */
package com.syderia.member.page

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.didi.drouter.annotation.Router
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.jos.JosApps
import com.tools.pay.Pay
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.getBooleanExtra
import com.syderia.common.ext.setStatusBarStyle
import com.xaydwl.timephoto.wmcam.R
import app.config.ScreenSnapshotConfig
import databinding.MemberBinding
import app.dialog.LoadingDialogFragment
import app.dialog.TipDialogFragment
import legal.LegalInfo
import app.pay.BlackAreaChecker
import app.pay.PayCallback
import app.pay.PurchaseIntentCallback
import app.pay.UpdateCheckCallback
import app.pay.UserPrefs
import permission.PurchaseFailureListener
import app.watermark.ui.BaseActivity
import di.InstanceCreator
import pay.PayService

@Router(path = "/activity/member")
class MemberActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    // Inflates the layout and fails if a required child view is missing
    val binding: MemberBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_member, null, false)
        // id follows the view being checked, so the exception names the first one missing, in the
        // order back, contact, fragment_container.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (back != null) {
            id = R.id.contact
            val contact = ViewBindings.findChildViewById<TextView>(view, R.id.contact)
            if (contact != null) {
                id = R.id.fragment_container
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container) != null) {
                    return@lazy MemberBinding(view as ConstraintLayout, back, contact)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Created on the first purchase and reused after that; onResume and both pay callbacks dismiss
     * it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    var memberFragment: MemberFragment? = null

    /**
     * Both report extras fall back to un_know when the starting Intent did not supply them.
     */
    private val pageFrom: String by lazy {
        intent.getStringExtra("page_from") ?: "un_know"
    }

    private val reportSuffix: String by lazy {
        intent.getStringExtra("report_func_suffix") ?: "un_know"
    }

    private val isTrialSubscription by lazy {
        getBooleanExtra(intent, "is_trail_subscription")
    }

    /**
     * Matches the request_code set by MemberBaseActivity.openMemberPage; when the page is started
     * another way it is 800001, the same as ResultCallback's fallback.
     */
    private val requestCode by lazy {
        intent?.getIntExtra("request_code", 800001) ?: 800001
    }

    override fun finish() {
        val intent = Intent()
        // When the device is not a restricted vendor the flag is simply true. Otherwise it is the
        // live payState's isVip, or the stored UserPrefs.isVip when that gives null.
        intent.putExtra("result_param_key", if (!BlackAreaChecker.isRestrictedVendor()) true else Pay.payState.value?.isVip ?: UserPrefs.isVip)
        intent.putExtra("result_param_code", requestCode)
        // RESULT_OK is -1, which ResultCallback requires before it reports success.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onBackPressed() {
        // Back is ignored only while blackResult is exactly false; true or any other value lets
        // the press through.
        if (BlackAreaChecker.blackResult == false) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this page unless the config
        // allows snapshots.
        if (!ScreenSnapshotConfig.isScreenSnapshotEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(binding.root)
        setStatusBarStyle(this, true, false)
        binding.back.setOnClickListener { finish() }
        binding.contact.setOnClickListener { InstanceCreator(PayService::class.java).create().openPayPage(this) }
        // Kept in a field because startPurchase reads its selectedSku and the login path in
        // preparePay ticks its checkbox.
        memberFragment = MemberFragment()
        // Committing now attaches the fragment before onCreate returns, and the state-loss variant
        // does not throw if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, memberFragment!!)
            .commitNowAllowingStateLoss()
        // The update check runs only for restricted vendors, the same condition under which
        // startPurchase goes to HMS IAP.
        if (BlackAreaChecker.isRestrictedVendor()) {
            JosApps.getAppUpdateClient(this).checkAppUpdate(this, UpdateCheckCallback(this))
        }

        InstanceCreator(LegalInfo::class.java).create().initAnalytics(this)
        // DelayedCheckTask is posted on the root view and runs 500 ms later.
        binding.root.postDelayed(DelayedCheckTask(), 500)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the loading dialog from staying up once the page is back in the foreground.
        loadingDialog?.dismiss()
    }


    @SuppressLint("LogNotTimber")
    fun preparePay() {
        // case is true only when blackResult is exactly false; that path skips the login check and
        // starts the purchase at once.
        val case = BlackAreaChecker.blackResult == false
        Log.e("Pay", "preparePay case = $case")
        if (case) {
            AnalyticsTracker.track("pay_special", null)
            startPurchase()
        } else {
            AnalyticsTracker.track("pay_normal", null)

            // Otherwise a purchase needs a non-empty open id. Without one, the login dialog is
            // shown, and its lambda ticks the fragment checkbox before starting the purchase.
            if (UserPrefs.userOpenId.isNullOrEmpty().not()) {
                startPurchase()
            } else {
                Pay.showLoginDialog(this, true, {
                    memberFragment?.binding?.checkbox?.isChecked=true
                    startPurchase()
                })
            }
        }
    }

    fun startPurchase() {
        AnalyticsTracker.track("pay_start", null)
        // Shows the dialog only if it is not already showing; the timestamp gives each show a
        // distinct fragment tag.
        if (loadingDialog?.dialog?.isShowing != true) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFragment().apply { arguments = bundleOf("param:loading_content" to null) }
            }
            loadingDialog?.show(supportFragmentManager, System.currentTimeMillis().toString())
        }

        // A local class, so the callbacks can use this activity's loadingDialog, string resources
        // and finish.
        class DialogCallback : PayCallback {

            /**
             * Shows a tip dialog with errorMsg, or the generic failure text when errorMsg is null.
             */
            override fun onFail(errorMsg: String?) {
                defaultCode
                loadingDialog?.dismiss()
                val title = getString(R.string.tip)
                val tipContent = errorMsg ?: getString(R.string.vip_open_fail_tip)
                val confirm = getString(R.string.confirm)
                val tipDialogFragment = TipDialogFragment().apply {
                    arguments = bundleOf("param_title" to title, "param_content" to tipContent, "param_confirm" to confirm)
                }
                tipDialogFragment.showIn(supportFragmentManager)
            }

            override
            /**
             * Cancel dismisses the loading dialog, shows the vip_open_success_tip toast and closes
             * the page, so finish reports the VIP flag to the caller.
             */
            fun onCancel() {
                defaultCode
                loadingDialog?.dismiss()
                ToastUtils.showToast(R.string.vip_open_success_tip)
                finish()
            }

        }

        val payCallback = DialogCallback()
        // Devices that are not restricted vendors never reach IAP: the callback fails at once with
        // the device_not_support_huawei_pay message.
        if (!BlackAreaChecker.isRestrictedVendor()) {
            payCallback.onFail(Pay.context.getString(R.string.device_not_support_huawei_pay))
        } else {
            // With no selected Sku, the product id is empty and the price type defaults to in-app
            // subscription.
            val productId = memberFragment?.selectedSku?.productId ?: ""
            val priceType = memberFragment?.selectedSku?.priceType ?: IapClient.PriceType.IN_APP_SUBSCRIPTION

            val req = PurchaseIntentReq()
            req.productId = productId
            req.priceType = priceType
            // The user's open id is sent with the purchase request as the developer payload.
            req.developerPayload = UserPrefs.userOpenId

            // On success, PurchaseIntentCallback gets the activity, the callback, the product id
            // and the price type; failures go to PurchaseFailureListener with the same callback.
            Iap.getIapClient(Pay.context).createPurchaseIntent(req).addOnSuccessListener(PurchaseIntentCallback(this, payCallback, productId, priceType))
                .addOnFailureListener(PurchaseFailureListener(payCallback))
        }
    }


}
