/*
 * A single shared instance holds an Activity reference and an auto-show flag that starts true;
 * attach replaces the held activity and setAutoShow overwrites the flag.
 */
package com.bz.ziti.diy.ad

import android.app.Activity

/** Holds the activity that shows the dialog ad (AdConfig.dialogCodeId), and whether it shows by itself. */
class AdManager private constructor() {
    private var activity: Activity? = null
    private var autoShow = true

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun setAutoShow(autoShow: Boolean) {
        this.autoShow = autoShow
    }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
