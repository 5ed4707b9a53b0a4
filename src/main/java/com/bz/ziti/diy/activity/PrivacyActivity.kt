/*
 * Shows one policy or agreement page in a web view, chosen by the "type" extra that launch passes
 * in. Types 0 and 3 ask the server for a page path and load that URL. On a non-200 code or a
 * request error they load a bundled asset page instead, and every other type loads an asset file
 * directly. When a page finishes loading, injectPageScripts calls JavaScript functions in it to
 * fill in device, app and company details. For type 0 this happens only after the fetch has
 * failed. Back, from the top bar or the hardware key, steps through web history before leaving the
 * screen.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import com.bz.ziti.diy.ad.AdManager2
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.common.AppConfig
import com.bz.ziti.diy.loginAndVip.model.ChannelIdConfig
import com.bz.ziti.diy.loginAndVip.model.PolicyInfoModel
import com.bz.ziti.diy.util.CheckVersionUtils
import com.bz.ziti.diy.view.ProgressWebView
import com.rxjava.rxlife.RxLife
import com.skfbu.xinohw.kgir.R
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * 隐私政策
 */
class PrivacyActivity : BaseActivity() {
    /**
     * Copied from the intent in init, defaulting to 0 when the extra is missing. It picks the
     * title, the content source, the fallback asset and the script-injection rule.
     */
    private var pageType = 0
    /**
     * Set to true only by loadPrivacyInfo's failure paths, and read by the page-finished listener
     * when the type is 0.
     */
    private var loadFailed = false
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context?, type: Int) {
            // A null context makes launch a no-op instead of starting the activity.
            if (context == null) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        pageType = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"
        // For type 0 the server page gets no injected scripts; only the asset fallback does, after
        // loadFailed is set. Every other type, including 3, injects on each finished page.
        webView.setOnPageFinishedListener {
            if (pageType == 0) {
                if (loadFailed) {
                    // 网络请求已经失败了
                    injectPageScripts()
                }
            } else {
                injectPageScripts()
            }
        }
        // Handles only key-down of BACK while history exists. Returning false lets the key fall
        // through to normal back handling.
        webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack()
                return@setOnKeyListener true
            }
            false
        }
        // Type 1, and any value not listed here, falls to the user agreement page.
        when (pageType) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPrivacyInfo()
            }
            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            3 -> {
                topBar.setTitle("第三方信息共享清单")
                loadPrivacyInfo()
            }
            4 -> {
                topBar.setTitle("用户资料信息")
                webView.loadUrl("file:///android_asset/policy_user_info.html")
            }
            5 -> {
                topBar.setTitle("用户身份信息")
                webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")
            }
            6 -> {
                topBar.setTitle("用户服务内容信息")
                webView.loadUrl("file:///android_asset/policy_user_service_info.html")
            }
            7 -> {
                topBar.setTitle("设备信息")
                webView.loadUrl("file:///android_asset/policy_user_device_info.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    private fun loadPrivacyInfo() {
        showProgressDlg("加载中...")
        // Type 3 asks for the third-party SDK list and type 0 asks for the policy. The endpoint is
        // relative, so RxHttp's configured base URL completes it.
        val url = if (pageType == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo"
        // The response is parsed into PolicyInfoModel and delivered on the main thread, tied to
        // this activity's lifecycle through RxLife.
        RxHttp.postForm(url)
                .add("umengid", "com.skfbu.xinohw.kgir")
                .add("channelId", ChannelIdConfig.getValue())
                .asParser(object : SimpleParser<PolicyInfoModel>() {})
                .to(RxLife.toMain(this))
                .subscribe({
                    // 关闭进度条
                    hideProgressDlg()
                    println("onNext: $it")
                    if (it.code == 200) {
                        // Builds the page URL from the server root plus "m/" plus the returned
                        // path. For example, pageUrl "p.html" gives serverUrl + "m/p.html".
                        webView.loadUrl("${AppConfig.serverUrl}m/${it.obj.pageUrl}")
                    } else {
                        // Set before loading the fallback page, so its page-finished callback sees
                        // true and injects the scripts.
                        loadFailed = true
                        loadFallbackPage()
                    }
                }, {
                    // 关闭进度条
                    hideProgressDlg()
                    // The error path hides the dialog and falls back the same way a non-200 code
                    // does.
                    loadFailed = true
                    println("onError: ${it.printStackTrace()}")
                    loadFallbackPage()
                })
    }

    /**
     * Shared by the top-bar back button, so it behaves like the back key: web history first, then
     * the base handling.
     */
    override fun doOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.doOnBackPressed()
        }
    }

    private fun loadFallbackPage() {
        // Type 3 falls back to the bundled SDK list and type 0 falls back to the bundled privacy
        // policy.
        val fallbackUrl = if (pageType == 3) "file:///android_asset/policy_sdk_list.html" else "file:///android_asset/privacy_policy.html"
        webView.loadUrl(fallbackUrl)
    }

    private fun injectPageScripts() {
        // Each value is placed inside single quotes in a JavaScript call, and the empty callbacks
        // drop the results. The loaded page must define these functions for the values to show.
        webView.evaluateJavascript("setOSVersion('${Build.VERSION.RELEASE}')") {
        }
        webView.evaluateJavascript("setAppVersion('${CheckVersionUtils.APP_VERSION}')") {
        }
        webView.evaluateJavascript("setPhoneModel('${Build.MODEL}')") {
        }
        webView.evaluateJavascript("setPhoneBrand('${Build.BRAND}')") {
        }
        webView.evaluateJavascript("setSDKVersion('${Build.VERSION.SDK_INT}')") {
        }
        webView.evaluateJavascript("setCompany('${getString(R.string.companyname)}')") {
        }
        webView.evaluateJavascript("textModify('${getString(org.litepal.R.string.app_name)}')") {
        }
        webView.evaluateJavascript("setVipContent('今日精选、十二星座、星座分析、无广告打扰')") {
        }
        // The personalised-ads notice is added only when AdManager2.opNoticeState() returns true.
        if (AdManager2.opNoticeState()) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") {
            }
        }
        // The QQ contact line is added only when the channel string resource equals "xiaomi".
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：10000000与我们取得联系。')") {
            }
        }
    }
}
