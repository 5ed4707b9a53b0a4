package com.bz.ziti.diy.activity

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bz.ziti.diy.ad.AdConfig
import com.bz.ziti.diy.ad.AdManager
import com.bz.ziti.diy.ad.BaseActivity
import com.bz.ziti.diy.base.BaseFragment
import com.bz.ziti.diy.common.AccountManager
import com.bz.ziti.diy.fragment.CategoryFragment
import com.bz.ziti.diy.fragment.HomeFrament
import com.bz.ziti.diy.loginAndVip.ui.VipFragment
import com.bz.ziti.diy.util.CheckVersionUtils
import com.bz.ziti.diy.util.FuncSwitchUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.skfbu.xinohw.kgir.R
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    private lateinit var fragments: ArrayList<BaseFragment>

    private class FragmentListAdapter(fm: FragmentManager, items: List<BaseFragment>) :
        FragmentPagerAdapter(fm) {
        // getItem returns these prebuilt instances instead of creating new ones, so each position
        // always maps to the list entry at that index.
        private val mItems = items
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Fragment {
            return mItems[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        val segment = tabs.G()
        segment.k(null, Typeface.DEFAULT_BOLD)
        segment.h(1.0f)
        segment.b(Color.parseColor("#A5A5A5"), Color.parseColor("#FAD3C4"))
        segment.j(QMUIDisplayHelper.l(this, 13),
                QMUIDisplayHelper.l(this, 13))
        segment.c(false)
        val normalDrawable = ContextCompat.getDrawable(this, R.mipmap.tab1_nor)
        val selectedDrawable = ContextCompat.getDrawable(this, R.mipmap.tab1_sel)
        segment.f(normalDrawable)
        segment.g(selectedDrawable)
        segment.i("首页")
        segment.c(false)
        segment.l(false)
        val item2 = segment.a(this)
        val normalDrawable2 = ContextCompat.getDrawable(this, R.mipmap.tab3_nor)
        val selectedDrawable2 = ContextCompat.getDrawable(this, R.mipmap.tab3_sel)
        segment.f(normalDrawable2)
        segment.g(selectedDrawable2)
        segment.i("星座知识")
        segment.c(false)
        segment.l(false)
        val item4 = segment.a(this)
        val normalDrawable3 = ContextCompat.getDrawable(this, R.mipmap.tab5_nor)
        val selectedDrawable3 = ContextCompat.getDrawable(this, R.mipmap.tab5_sel)
        segment.f(normalDrawable3)
        segment.g(selectedDrawable3)
        segment.i("我的")
        segment.c(false)
        segment.l(false)
        val item6 = segment.a(this)
        tabs.o(item2)
        tabs.o(item4)
        tabs.o(item6)
        tabs.A()

        // This order must match the tabs added above: position 0 is 首页, 1 is 星座知识, and 2 is 我的
        // (VipFragment).
        fragments = ArrayList()
        fragments.add(HomeFrament())
        fragments.add(CategoryFragment())
        fragments.add(VipFragment())
        pager.setAdapter(FragmentListAdapter(supportFragmentManager, fragments))
        pager.setSwipeable(false)
        tabs.M(pager, false)
        AccountManager.getInstance().refresh()
        // 获取功能开关配置
        FuncSwitchUtils.fetchSwitchConfig()
        // 主动检查应用更新
        CheckVersionUtils.checkAppVersion()

        // The account refresh, switch fetch and version check above run even when ads are closed.
        // Only the ad setup and banner below are skipped.
        if (AdConfig.adClosed) {
            return
        }
        // AdManager is attached only for ad type 2. The banner below is requested for every type
        // once ads are open.
        if (AdConfig.adType == 2) {
            val adManager = AdManager.getInstance()
            adManager.attach(this)
            adManager.setAutoShow(false)
        }
        showBannerAd(bannerView)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a banner loaded before the account became VIP is cleared
        // when the user returns to this screen.
        if (AccountManager.getInstance().isVip()) {
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }
}
