/*
 * Shows the about screen, with a debounced back button that closes the activity, the app version,
 * and the customer service QQ and hours only when AppConfig.showCustomerService is on.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.common.AppConfig
import com.bz.ziti.diy.util.CheckVersionUtils
import com.bz.ziti.diy.util.singleclick.getClickTime
import com.bz.ziti.diy.util.singleclick.setClickTime
import com.skfbu.xinohw.kgir.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        // Ignore repeated clicks within 200 ms
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click time is stored only when a click is accepted. So clicks at 1000 and 1150 ms
            // drop the second (150 is not over 200), while one at 1250 passes. A Checkable button
            // bypasses the time check entirely.
            if (currentTimeMillis - backButton.getClickTime() > 200L || backButton is Checkable) {
                backButton.setClickTime(currentTimeMillis)
                finish()
            }
        }

        tv_app_version.text = "V${CheckVersionUtils.APP_VERSION}"

        // Both views are switched together, so the QQ line never shows without its working-hours
        // text.
        if (AppConfig.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE
            tv_customer_service.text = "客服QQ: ${AppConfig.customerServiceQq}"
            tv_service_des.text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
    }
}
