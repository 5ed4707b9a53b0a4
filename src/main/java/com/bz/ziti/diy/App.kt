/*
 * Stores the Application in onCreate for getInstance, which throws if it is called before onCreate
 * has run.
 */
package com.bz.ziti.diy

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getInstance(): App = app
    }
}
