/*
 * Wraps the ad SDK. init builds its config from AdConfig.appId and the app's name, so the app id
 * must be set first, and passes the caller's callback through. isReady reports whether that init
 * succeeded, and it gates every banner request in AdActivity.
 */
package com.bz.ziti.diy.ad

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bz.ziti.diy.App
import com.skfbu.xinohw.kgir.R

object AdManager2 {
    @JvmStatic
    fun init(callback: TTAdSdk.Callback) {
        val config = TTAdConfig.Builder().appId(AdConfig.appId).appName(App.getInstance().getString(R.string.app_name)).build()
        TTAdSdk.init(App.getInstance(), config, callback)
    }

    @JvmStatic
    fun isReady() = TTAdSdk.isInitSuccess()

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()

    /** The personalised-ads notice applies only while ads are on. */
    @JvmStatic
    fun opNoticeState() = !AdConfig.adClosed
}
