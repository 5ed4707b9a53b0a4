/*
 * Reuses the VIP center layout and fills its text with one line per product, name then price, so
 * two products give two lines. With no fetched config the text is set to null, which a TextView
 * shows as empty; an empty product list gives an empty string.
 */
package com.bz.ziti.diy.loginAndVip.ui

import android.content.Context
import android.content.Intent
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.util.VipConfigHolder
import com.skfbu.xinohw.kgir.R
import kotlinx.android.synthetic.main.activity_vip.*

/** Lists the VIP products of the config. */
class VipPayActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_vip

    override fun init() {
        topBar.setTitle("开通会员")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        tv_content.text = VipConfigHolder.getVipConfig()?.obj?.joinToString("\n") { "${it.name}  ¥${it.price}" }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, VipPayActivity::class.java))
    }
}
