/*
 * Ad settings shared by the whole process: adClosed stops every banner request, appId feeds
 * AdManager2.init, and bannerCodeId picks the unit AdActivity loads. Java callers reach the code
 * ids through getters and setters.
 */
package com.bz.ziti.diy.ad

object AdConfig {
    @JvmField
    var adClosed = false
    @JvmField
    var adMode = 0
    /** The ad type MainActivity checks is the server's general ad mode, which the launch sets as adMode. */
    val adType get() = adMode
    @JvmField
    var splashEnabled = true
    @JvmField
    var loadRemoteConfig = true
    @JvmStatic
    var appId: String? = ""
    @JvmStatic
    var splashCodeId: String? = ""
    @JvmStatic
    var videoCodeId: String? = ""
    @JvmStatic
    var dialogCodeId: String? = ""
    @JvmStatic
    var bannerCodeId: String? = ""
}
