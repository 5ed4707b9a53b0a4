/*
 * Reads the channel name from a string resource; the version and switch calls send it as
 * channelId.
 */
package com.bz.ziti.diy.loginAndVip.model

import com.bz.ziti.diy.App
import com.skfbu.xinohw.kgir.R

object ChannelIdConfig {
    /** The app's channel, as the backend knows it. */
    @JvmStatic
    fun getValue(): String = App.getInstance().getString(R.string.channel)
}
