/*
 * Inflates a layout with a VIP button into this LinearLayout and sends taps on that button to one
 * of two screens, chosen from the config returned by VipConfigHolder. A tap is accepted only after
 * the interval check against the click time kept on the button, and that time is then updated.
 * onMeasure keeps the width that LinearLayout measured. It replaces the height with the summed
 * child heights for UNSPECIFIED or AT_MOST specs, or with the spec size otherwise.
 */
package com.bz.ziti.diy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.bz.ziti.diy.loginAndVip.ui.VipCenterActivity
import com.bz.ziti.diy.loginAndVip.ui.VipPayActivity
import com.bz.ziti.diy.util.VipConfigHolder
import com.bz.ziti.diy.util.singleclick.getClickTime
import com.bz.ziti.diy.util.singleclick.setClickTime
import com.skfbu.xinohw.kgir.R

class VipBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, // nullable
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_blur_view, this, true)
        val vipButton = findViewById<View>(R.id.btn_vip)
        vipButton.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                // A tap passes when more than 200 ms have gone by since the stored click time, or
                // at any time when the button is Checkable.
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within 200 ms
                if (currentTimeMillis - vipButton.getClickTime() > 200L || vipButton is Checkable) {
                    // Stored before launching, so a second tap within the window is dropped even
                    // while the new screen is starting.
                    vipButton.setClickTime(currentTimeMillis)
                    val vipConfig = VipConfigHolder.getVipConfig()
                    // A null config, an empty obj or an isOpen of 0 each leads to
                    // VipCenterActivity; only all three checks passing opens VipPayActivity.
                    if(vipConfig != null && !vipConfig.obj.isEmpty() && vipConfig.isOpen != 0) {
                        VipPayActivity.start(context)
                    } else {
                        VipCenterActivity.start(context)
                    }

                }
            }

        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs first so that every child has a measured height and measuredWidth is set, both of
        // which are read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 获取高度的模式
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Used only in the EXACTLY branch.
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // UNSPECIFIED and AT_MOST both use the summed child height: children of 40 and 60 px give
        // 100 px, and padding and margins are not added.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            // 高度为wrap_content

            // 计算所有子View的总高度
            var totalHeight = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                val childHeight = childView.measuredHeight
                totalHeight += childHeight
            }

            // 设置自定义View的高度为总高度
            setMeasuredDimension(measuredWidth, totalHeight)
        } else {
            // 高度为match_parent或指定高度
            setMeasuredDimension(measuredWidth, heightSize)
        }
    }
}
