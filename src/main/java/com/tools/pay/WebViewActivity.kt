/*
 * Hosts an in-app browser for the URL and title passed as the "k_url" and "k_title" extras.
 * onCreate builds the WebView in code, adds it to the container, configures its settings and
 * attaches PageClient and ProgressChromeClient, which show and hide the progress bar while pages
 * load. Every link is loaded in the same WebView, so back first walks the WebView history before
 * closing the activity. The activity forwards pause and resume to the WebView and destroys it in
 * onDestroy.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.xaydwl.timephoto.wmcam.R

import app.pay.WebBackPressClickListener

class WebViewActivity : FragmentActivity() {

    /**
     * Assigned in onCreate and cleared in onDestroy, so code running after destruction sees null
     * and skips the WebView.
     */
    var webView: WebView? = null
    var progressBar: ProgressBar? = null

    override fun onBackPressed() {
        val webView = webView
        // The system back key only leaves the activity once the WebView has no page to go back to.
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    var url = ""

    inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // INVISIBLE keeps the bar's space in the layout, so the page does not shift when it
            // hides.
            progressBar?.apply {
                visibility = View.INVISIBLE
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // progressBar is assigned only at the end of onCreate; the safe call skips any
            // callback that arrives while it is still null.
            progressBar?.apply {
                visibility = View.VISIBLE
            }
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // the default handling cancels the load
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * Used on API 24 and above; older versions call the String overload below. Returning true
         * after loadUrl keeps every navigation inside this WebView instead of letting the system
         * choose a handler.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            statusBarColor = 0xFFFFFFFF.toInt()
            decorView.run {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        setContentView(R.layout.pay_web_activity)
        // A missing extra makes toString() return the text "null", and that text is what gets
        // loaded.
        url = intent.getStringExtra("k_url").toString()

        val container = findViewById<FrameLayout>(R.id.container)
        val webView = WebView(this).also {
            this.webView = it
        }
        // -1 for both dimensions is MATCH_PARENT, so the WebView fills the container.
        container.addView(webView, FrameLayout.LayoutParams(-1, -1))
        val setting: WebSettings = webView.settings
        // Compatibility mode lets a secure page load some insecure subresources, such as images,
        // rather than blocking all of them.
        setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        setting.javaScriptEnabled = true
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        setting.setSupportZoom(false)
        setting.builtInZoomControls = false
        setting.displayZoomControls = false
        setting.useWideViewPort = false
        setting.setSupportMultipleWindows(true)
        setting.domStorageEnabled = true
        setting.allowFileAccess = false
        setting.allowContentAccess = false
        setting.databaseEnabled = true
        // No cache is used, so every load fetches the page from the network.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = PageClient()
        webView.webChromeClient = ProgressChromeClient()
        webView.loadUrl(url)

        val back = findViewById<View>(R.id.back)
        back.setOnClickListener(WebBackPressClickListener(this))

        // The title follows the same rule: a missing extra shows the text "null".
        val title = intent.getStringExtra("k_title").toString()
        findViewById<TextView>(R.id.title).text = title
        progressBar = findViewById(R.id.web_progress)
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar?.apply {
                progress = newProgress
            }
            // The bar hides at 90 percent, before the page finishes; onPageFinished hides it again
            // in case this threshold is never reached.
            if (newProgress >= 90) {
                progressBar?.apply {
                    visibility = View.INVISIBLE
                }
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is nulled, so the back
        // handler and lifecycle forwards cannot reach a destroyed view.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView suspend and restart its own page work
        // together with the activity.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }
}
