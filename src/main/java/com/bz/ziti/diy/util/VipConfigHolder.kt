/*
 * Keeps the config in memory only, so after a restart it is null until a switch fetch succeeds.
 */
package com.bz.ziti.diy.util

import com.bz.ziti.diy.loginAndVip.model.VipConfig

/** The VIP config from the last switch fetch. */
object VipConfigHolder {
    private var vipConfig: VipConfig? = null

    @JvmStatic
    fun getVipConfig() = vipConfig

    fun setVipConfig(config: VipConfig?) {
        vipConfig = config
    }
}
