/*
 * Keeps a loading view up while a WebView loads, hiding it from the chrome client's progress
 * callback.
 */
package com.syderia.common.ext

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Shows [loadingView] until the page has loaded. */
fun WebView.showLoading(loadingView: View) {
    loadingView.visibility = View.VISIBLE
    // Replaces any chrome client set on this WebView before.
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) loadingView.visibility = View.GONE
        }
    }
}
