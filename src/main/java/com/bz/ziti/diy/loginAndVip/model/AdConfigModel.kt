package com.bz.ziti.diy.loginAndVip.model

/** The backend's ad config for a package, with each channel's server version. */
data class AdConfigModel(
        val code: Int = 0,
        val status: Int = 0,
        val adAppId: String? = null,
        val splashCodeId: String? = null,
        val videoCodeId: String? = null,
        val dialogCodeId: String? = null,
        val bannerCodeId: String? = null,
        val tencent: String? = null,
        val baidu: String? = null,
        val oppo: String? = null,
        val honor: String? = null,
        val huawei: String? = null,
        val downly: String? = null,
        val harmony: String? = null,
        val xiaomi: String? = null,
        val vivo: String? = null,
        val official: String? = null,
        val three: String? = null,
        val closeAd: Int = 0,
        val vacationNormal: Int = 0,
        val adGeneralMode: Int = 0,
        @get:JvmName("getIsShowSplashAd")
        val isShowSplashAd: Int = 0,
        val umengId: String? = null
)
