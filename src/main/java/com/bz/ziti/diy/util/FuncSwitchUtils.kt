/*
 * Posts the channel to the switch endpoint and stores the answer on the main thread. The
 * customer-service flag and customerServiceQq go to AppConfig, fields and preferences alike. The
 * VIP config goes to VipConfigHolder, where VipPayActivity reads it.
 */
package com.bz.ziti.diy.util

import android.util.Log
import com.bz.ziti.diy.common.AppConfig
import com.bz.ziti.diy.loginAndVip.model.ChannelIdConfig
import com.bz.ziti.diy.loginAndVip.model.FuncSwitchModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

object FuncSwitchUtils {
    /** Fetches the function switches: the customer-service rows and the VIP config. */
    @JvmStatic
    fun fetchSwitchConfig() {
        RxHttp.postForm("api/getFuncSwitch")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(FuncSwitchModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val switches = it.obj
                    // A non-200 code or a missing obj keeps the previous values; request errors
                    // are only logged.
                    if (it.code == 200 && switches != null) {
                        AppConfig.saveSwitches(switches.showCustomerService, switches.customerServiceQq)
                        VipConfigHolder.setVipConfig(switches.vipConfig)
                    }
                }, { Log.w("FuncSwitch", "switch fetch failed", it) })
    }
}
