/*
 * Hosts the main screen, where init builds three bottom tabs from one reused QMUI tab builder and
 * pairs them with three fragments in a pager that cannot be swiped. It then starts an account
 * refresh, the feature-switch fetch and a version check. After that it sets up banner ads, unless
 * AdConfig.adClosed is set. Tabs and pages are linked by position, so the tab list and the
 * fragment list must keep the same order. onResume clears the banner on every return once the
 * account is VIP.
 */
package com.bz.ziti.diy.activity

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bz.ziti.diy.ad.AdConfig
import com.bz.ziti.diy.ad.AdManager
import com.bz.ziti.diy.ad.AdActivity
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

class MainActivity : AdActivity() {
    // Holds the pages in tab order: home, category, then VIP. Index i is the page shown for tab i.
    private lateinit var fragments: ArrayList<BaseFragment>

    // Serves the fixed fragment list, so the page count is its size (three here) and getItem
    // returns the same instance for a position.
    private class FragmentListAdapter(fm: FragmentManager, items: List<BaseFragment>) :
        FragmentPagerAdapter(fm) {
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
        // One builder is reused for all three tabs. Typeface, colors and text size are set once
        // before the first build, while text and drawables are replaced before each build.
        val tabBuilder = tabs.tabBuilder()
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD)
        tabBuilder.setSelectedIconScale(1.0f)
        // The first color is for unselected tabs and the second is for the selected tab.
        tabBuilder.setColor(Color.parseColor("#A5A5A5"), Color.parseColor("#FAD3C4"))
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13),
                QMUIDisplayHelper.sp2px(this, 13))
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
        tabBuilder.setText("首页")
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.skinChangeWithTintColor(false)
        val homeTab = tabBuilder.build(this)
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
        tabBuilder.setText("星座知识")
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.skinChangeWithTintColor(false)
        val knowledgeTab = tabBuilder.build(this)
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
        tabBuilder.setText("我的")
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.skinChangeWithTintColor(false)
        val mineTab = tabBuilder.build(this)
        tabs.addTab(homeTab)
        tabs.addTab(knowledgeTab)
        tabs.addTab(mineTab)
        // Called after all three tabs are added, so the tab bar refreshes with the full set.
        tabs.notifyDataChanged()

        fragments = ArrayList()
        fragments.add(HomeFrament())
        fragments.add(CategoryFragment())
        fragments.add(VipFragment())
        pager.setAdapter(FragmentListAdapter(supportFragmentManager, fragments))
        // With swiping off, pages change only by tapping a tab.
        pager.setSwipeable(false)
        // Pairs tabs with pages by index, so tab 0 shows HomeFrament, tab 1 shows CategoryFragment
        // and tab 2 shows VipFragment.
        tabs.setupWithViewPager(pager, false)
        AccountManager.getInstance().refresh()
        // 获取功能开关配置
        FuncSwitchUtils.fetchSwitchConfig()
        // 主动检查应用更新
        CheckVersionUtils.checkAppVersion()

        // Returning early skips both the AdManager setup and the banner, leaving bannerView empty.
        if (AdConfig.adClosed) {
            return
        }
        // Only ad type 2 attaches the AdManager to this activity, with auto-show off. The banner
        // below is requested for every type that reaches this point.
        if (AdConfig.adType == 2) {
            val adManager = AdManager.getInstance()
            adManager.attach(this)
            adManager.setAutoShow(false)
        }
        showBannerAd(bannerView)
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so a banner already loaded before the user became VIP is removed
        // when they come back to this screen. Non-VIP users keep their banner.
        if (AccountManager.getInstance().isVip()) {
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }
}
