/*
 * App-wide settings kept in static fields. Only the customer-service switch and customerServiceQq
 * also persist, in the private app_config preferences. saveSwitches updates the fields and the
 * storage together, and initConfig reads them back on a later start and clears needsInit.
 */
package com.bz.ziti.diy.common

import android.content.Context
import com.bz.ziti.diy.App

object AppConfig {
    /** The backend's address: the backend stand-in (stubs/backend) on this machine. */
    @JvmField
    var serverUrl = "http://127.0.0.1:18080/"
    /** The default analytics key; the backend's ad config may replace it. */
    @JvmField
    var umengKey = "5e8f0a1b978eea0774a1c2d3"
    @JvmField
    var needsInit = true
    @JvmField
    var showCustomerService = false
    @JvmField
    var customerServiceQq = ""

    private fun prefs() = App.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** Reads back the switches kept from the last fetch. */
    @JvmStatic
    fun initConfig() {
        showCustomerService = prefs().getBoolean("showCustomerService", false)
        customerServiceQq = prefs().getString("customerServiceQq", "") ?: ""
        needsInit = false
    }

    fun saveSwitches(show: Boolean, qq: String) {
        showCustomerService = show
        customerServiceQq = qq
        // apply() writes in the background, but the fields above already hold the new values for
        // this process.
        prefs().edit().putBoolean("showCustomerService", show).putString("customerServiceQq", qq).apply()
    }
}
