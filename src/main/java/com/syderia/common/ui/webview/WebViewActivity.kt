/*
 * Shows a single web page in a WebView, with the URL and toolbar title passed in as intent extras.
 * WebViewLauncher builds that intent, and onCreate reads it back, closing at once when the URL is
 * missing. The page loads with JavaScript and DOM storage on and the cache bypassed. The back key
 * steps through the WebView's history before leaving the activity, and onDestroy blanks and
 * destroys the WebView.
 */
package com.syderia.common.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import app.watermark.ui.BaseActivity
import com.syderia.cam.ui.main.fragment.MultiActionClickListener
import com.syderia.common.ext.isDebug
import com.syderia.common.ext.setStatusBar
import com.syderia.common.ext.showLoading
import databinding.ActivityWebViewBinding
import web.CustomWebViewClient
import log.AppLogger

/**
 * webView页面
 */
class WebViewActivity : BaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Assigned in onCreate before any early finish, so onDestroy can reach the WebView even when
     * the URL was missing.
     */
    private lateinit var binding: ActivityWebViewBinding
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBar(this, true, false)
        url = intent.getStringExtra("url_tag")
        // A null or empty URL ends the activity before the WebView is set up, and the return skips
        // the rest of onCreate.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val title = intent.getStringExtra("url_title") ?: ""
        intent.getStringExtra("fr_t")
        binding.toolbar.titleContainer.titleView.text = title
        binding.toolbar.backClickListener = MultiActionClickListener(2, this)
        binding.webView.apply {
            setVerticalScrollbarOverlay(true)
            showLoading(binding.loadingView)
            webViewClient = CustomWebViewClient(this@WebViewActivity)
            settings.apply {
                javaScriptEnabled = true// 先要支持js
                savePassword = false
                saveFormData = false
                setSupportZoom(false)
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE //不读取缓存
            }
            // The !! holds because the empty check above has already returned for a null URL.
            loadUrl(this@WebViewActivity.url!!)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁WebView
        binding.webView.apply {
            // Replaces the current page with an empty one before the history is cleared and the
            // WebView is destroyed.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 判断是否是回退键，按下回退键且有历史浏览记录时
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            // 执行回退操作，返回上一个浏览的页面
            binding.webView.goBack()
            // Returning true consumes the key, so the activity stays open while earlier pages
            // remain.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ------------------------------------------------- usage --------------------------------------------------------
    object WebViewLauncher {
        /**
         * 启动WebViewActivity
         * @param url 必须参数，活动跳转的url，不能为空
         * @param title 非必须参数，活动跳转的title
         */
        fun start(context: Context?, url: String?, title: String?) {
            // With a null context nothing is started, and the failure is logged only in debug
            // builds.
            if (context == null) {
                if (isDebug) {
                    AppLogger.run {
                        logger.info(
                            buildString {
                                append("[")
                                append(logger.getTag("watermark_tag"))
                                append("] ")
                                append("start activity failed, context is null")
                            }
                        )
                    }
                }
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            // These keys must match the ones onCreate reads; a null url makes the activity finish
            // right away.
            intent.putExtra("url_tag", url)
            intent.putExtra("url_title", title)
            intent.putExtra("fr_t", "")
            if (context !is Activity) {
                // Starting an activity from a context that is not an Activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
