package web

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps web links inside the page; other links (mail, phone, app links) go to the app that handles them. */
class CustomWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        return true
    }
}
