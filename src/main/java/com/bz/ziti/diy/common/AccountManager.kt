/*
 * One shared account state. isVip needs both the login flag and the VIP flag, so setVip(true)
 * shows no effect until setLoginState(true), and refresh drops the VIP flag while logged out.
 */
package com.bz.ziti.diy.common

class AccountManager private constructor() {
    private var loggedIn = false
    /** VIP is bought, and held by a logged-in account: nothing in the app grants it. */
    private var vip = false

    fun setLoginState(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    /** A logged-out account holds no VIP. */
    fun refresh() {
        if (!loggedIn) vip = false
    }

    fun isVip() = loggedIn && vip

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
