/*
 * Shows a titled screen with a back button that finishes it, plus one line of VIP status from
 * AccountManager.isVip. The status is read once in init, so a change made while the screen stays
 * open is not shown.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.content.Context
import android.content.Intent
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.common.AccountManager
import com.skfbu.xinohw.kgir.R
import kotlinx.android.synthetic.main.activity_vip.*

class VipCenterActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_vip

    override fun init() {
        topBar.setTitle("会员中心")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        tv_content.text = if (AccountManager.getInstance().isVip()) "已开通会员" else "未开通会员"
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, VipCenterActivity::class.java))
    }
}
