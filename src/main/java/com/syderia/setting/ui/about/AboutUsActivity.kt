/*
 * Shows the About screen: a version line, rows that open the privacy policy and the user agreement
 * in WebViewActivity, an optional case-number row, and a click listener on ivApp. onCreate
 * inflates the lazy binding and sets it as the content. It then creates one LegalInfo instance,
 * which supplies the URLs and the number for every link. onDestroy clears the main-thread
 * handler's queue.
 */
package com.syderia.setting.ui.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.didi.drouter.annotation.Router
import com.syderia.common.ext.clickSafe
import com.syderia.common.ext.formatString
import com.syderia.common.ext.setStatusBar
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.setting.dialog.SettingDialogClickListener
import com.xaydwl.timephoto.wmcam.R
import app.watermark.ui.BaseActivity
import creator.InstanceCreator
import legal.LegalInfo
import databinding.AboutUsBinding
import callback.ActivityCallback

@Router(path = "/activity/about/us")
class AboutUsActivity : BaseActivity() {
    private val binding by lazy { AboutUsBinding.inflate(layoutInflater) }

    val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    var tapCount: Int = 0
    var lastTapTime: Long = 0

    val delayMillis = 500L

    companion object {
        private const val UNUSED_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBar(this, true, false)

        binding.toolbar.backClickListener = ActivityCallback(this)

        // The same LegalInfo object is captured by every click lambda below, and each lambda reads
        // its URL when tapped, not when the screen is built.
        val legalInfo = InstanceCreator(LegalInfo::class.java).create()
        // The version is a fixed literal placed into the about_us_version_name format string, not
        // a value read from the installed package.
        binding.tvVersion.text = formatString(R.string.about_us_version_name, "1.0.2")

        binding.containerPrivacy.clickSafe {
            WebViewActivity.WebViewLauncher.start(
                this@AboutUsActivity,
                legalInfo.getPrivacyUrl(),
                this@AboutUsActivity.resources.getString(R.string.privacy_policy)
            )
        }

        binding.containerUserAgreement.clickSafe {
            WebViewActivity.WebViewLauncher.start(
                this@AboutUsActivity,
                legalInfo.getUserAgreementUrl(),
                this@AboutUsActivity.resources.getString(R.string.user_agreement)
            )
        }

        // TextUtils.isEmpty treats null as empty, so a missing or empty icpNumber leaves
        // tvCaseNumber with its layout text and no click listener.
        if (!TextUtils.isEmpty(legalInfo.icpNumber)) {
            binding.tvCaseNumber.text = getString(R.string.case_number, legalInfo.icpNumber)
            binding.tvCaseNumber.clickSafe {
                WebViewActivity.WebViewLauncher.start(
                    this@AboutUsActivity,
                    "https://beian.miit.gov.cn/",
                    this@AboutUsActivity.resources.getString(R.string.case_number_title)
                )
            }
        }

        binding.ivApp.setOnClickListener(SettingDialogClickListener(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending Runnable and Message on mainHandler, so none of them
        // runs after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
