/*
 * Posts the channel to the version endpoint. Back on the main thread, it toasts the returned
 * version when isNewer finds it above APP_VERSION; errors on the request are only logged.
 */
package com.bz.ziti.diy.util

import android.util.Log
import android.widget.Toast
import com.bz.ziti.diy.App
import com.bz.ziti.diy.loginAndVip.model.ChannelIdConfig
import com.bz.ziti.diy.loginAndVip.model.VersionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

object CheckVersionUtils {
    const val APP_VERSION = "2.0.0"

    /** Tells the user when the backend's newest version is newer than this app's. */
    @JvmStatic
    fun checkAppVersion() {
        RxHttp.postForm("api/checkVersion")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(VersionModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val version = it.obj?.version
                    // A non-200 code or a missing version shows nothing.
                    if (it.code == 200 && version != null && isNewer(version, APP_VERSION)) {
                        Toast.makeText(App.getInstance(), "发现新版本 V$version", Toast.LENGTH_LONG).show()
                    }
                }, { Log.w("CheckVersion", "version check failed", it) })
    }

    /** Compares dotted versions part by part as numbers: 2.0.10 is newer than 2.0.9. */
    private fun isNewer(version: String, current: String): Boolean {
        // A part that is not a whole number counts as 0, so 2.0.beta compares as 2.0.0.
        val a = version.split(".").map { it.toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0. 2.1.0 against 2.0.0 differs at index 1 and gives true, while
        // 2.0 against 2.0.0 never differs and falls through to false.
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
