/*
 * Adds ad banners to screens. showBannerAd requests nothing while ads are closed, the account is
 * VIP or the ad SDK is not initialised. Otherwise it loads one express banner as wide as the
 * screen, swaps it into the container and renders it. The shared timestamps mark the last request
 * and the last render across all subclasses.
 */
package com.bz.ziti.diy.ad

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.common.AccountManager

/** A screen that shows ads: the banner, requested unless ads are closed or the account is VIP. */
abstract class AdActivity : BaseActivity() {
    companion object {
        @JvmField
        var lastAdShowTime = 0L
        @JvmField
        var lastAdLoadTime = 0L
    }

    fun showBannerAd(container: ViewGroup) {
        if (AdConfig.adClosed || AccountManager.getInstance().isVip() || !AdManager2.isReady()) {
            return
        }
        // Set before the request goes out, so it marks an attempt even if loading then fails; a
        // skipped request leaves it unchanged.
        lastAdLoadTime = System.currentTimeMillis()
        val adSlot = AdSlot.Builder()
                .setCodeId(AdConfig.bannerCodeId)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), 0f)
                .build()
        AdManager2.getAdManager().createAdNative(this).loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i("广告TAG", "banner: $code $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty ad list leaves the container as it was.
                val ad = ads?.firstOrNull() ?: return
                // Clearing first means a repeated call replaces the old banner instead of stacking
                // a second one.
                container.removeAllViews()
                container.addView(ad.expressAdView)
                ad.render()
                lastAdShowTime = System.currentTimeMillis()
            }
        })
    }

    /** The article's banner goes into the first container; the second stays empty. */
    fun showBanner(container: ViewGroup, container2: ViewGroup?) {
        container2?.visibility = View.GONE
        showBannerAd(container)
    }
}
