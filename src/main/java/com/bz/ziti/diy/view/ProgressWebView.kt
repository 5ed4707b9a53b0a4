/*
 * A WebView with JavaScript on and a horizontal progress bar laid over its top edge. The chrome
 * client moves the bar with load progress and hides it at 100. The page client hides it when the
 * page finishes, then calls the listener if one is set.
 */
package com.bz.ziti.diy.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/** A WebView with a thin progress bar that follows loading. */
@SuppressLint("SetJavaScriptEnabled")
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var onPageFinished: (() -> Unit)? = null

    init {
        // WebView's LayoutParams are absolute: full width, 6 pixels high, at x 0 and y 0, so the
        // bar sits over the top of the page.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0))
        settings.javaScriptEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress < 100) VISIBLE else GONE
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = GONE
                onPageFinished?.invoke()
            }
        }
    }

    /**
     * A later call replaces the earlier listener; only one is kept.
     */
    fun setOnPageFinishedListener(listener: () -> Unit) {
        onPageFinished = listener
    }
}
