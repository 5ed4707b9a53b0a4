/*
 * Reads the display size from the context's metrics; px2dp divides by density, so 1080 px at
 * density 3.0 gives 360.0 dp.
 */
package com.bz.ziti.diy.ad

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidthDp(context: Context) = px2dp(context, getScreenWidth(context))

    @JvmStatic
    fun px2dp(context: Context, px: Int) = px / context.resources.displayMetrics.density
}
