package com.syderia.cam.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.processing.SplashProceedTask
import com.didi.drouter.router.Request
import com.syderia.cam.ui.guide.GuideActivity
import com.syderia.common.ui.webview.WebViewActivity
import com.xaydwl.timephoto.wmcam.R
import di.InstanceCreator
import legal.LegalInfo
import settings.AppSettings

/**
 * The launcher. On the first start the user agrees to the terms and the privacy policy (or leaves);
 * the agreement is kept in AppSettings.autoInitRoute, from then on the Application runs the init route
 * itself. Then the guide on the first run, else the main screen.
 */
class SplashActivity : AppCompatActivity() {
    private var firstRun = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (AppSettings.autoInitRoute) {
            proceed()
            return
        }
        firstRun = true
        findViewById<View>(R.id.agreement_panel).visibility = View.VISIBLE
        findViewById<View>(R.id.tv_terms).setOnClickListener { open(R.string.user_agreement) { it.getUserAgreementUrl() } }
        findViewById<View>(R.id.tv_privacy).setOnClickListener { open(R.string.privacy_policy) { it.getPrivacyUrl() } }
        findViewById<View>(R.id.btn_refuse).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_agree).setOnClickListener {
            AppSettings.autoInitRoute = true
            Request.build("/task/app/init").start(this) { window.decorView.post(SplashProceedTask(2, this)) }
        }
    }

    /** Opens a legal page in the app's web page; nothing while no LegalInfo service is built. */
    private fun open(title: Int, url: (LegalInfo) -> String) {
        val legal = InstanceCreator(LegalInfo::class.java).create() ?: return
        WebViewActivity.WebViewLauncher.start(this, url(legal), getString(title))
    }

    fun proceed() {
        startActivity(if (firstRun) Intent(this, GuideActivity::class.java) else Intent().setClassName(this, MAIN_ACTIVITY))
        finish()
    }

    companion object {
        const val MAIN_ACTIVITY = "com.syderia.cam.ui.main.MainActivity"
    }
}
