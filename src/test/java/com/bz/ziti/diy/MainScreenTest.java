/*
 * Drives MainActivity against the local backend: its three tabs and pages, the switches it
 * fetches, the rules for requesting and clearing the banner, and the new-version toast. Network
 * answers arrive asynchronously, so checks on them wait through Host.waitUntil. The banner checks
 * need no wait, because showBannerAd stamps lastAdLoadTime before the request.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import backend.BackendServer;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.ad.AdActivity;
import com.bz.ziti.diy.ad.AdConfig;
import com.bz.ziti.diy.ad.AdManager2;
import com.bz.ziti.diy.common.AccountManager;
import com.bz.ziti.diy.common.AppConfig;
import com.bz.ziti.diy.fragment.CategoryFragment;
import com.bz.ziti.diy.fragment.HomeFrament;
import com.bz.ziti.diy.loginAndVip.ui.VipFragment;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.skfbu.xinohw.kgir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.reset();
        AdConfig.setAppId("5301234");
        // showBannerAd returns before stamping lastAdLoadTime unless AdManager2.isReady(), so the
        // SDK is initialised with an app id first; the callbacks have nothing to record.
        AdManager2.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    @Test
    public void mainScreenShowsThreeTabsOverTheirPagesAndReceivesTheSwitches() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        String[] texts = {"首页", "星座知识", "我的"};
        Class<?>[] pages = {HomeFrament.class, CategoryFragment.class, VipFragment.class};
        assertEquals(3, tabs.getTabCount());
        // Visits the tabs from last to first, so the walk ends back on the first tab; each
        // selection is idled through before the pager and the page are checked.
        for (int i = 2; i >= 0; i--) {
            tabs.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(texts[i], tabs.getTab(i).getText());
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).isResumed());
        }
        // FuncSwitchUtils stores the switches from a main-thread callback, so the looper is run
        // until the flag turns on.
        Host.waitUntil(() -> AppConfig.showCustomerService);
        assertEquals("10000000", AppConfig.customerServiceQq);
        assertTrue(backend.requests.contains("api/getFuncSwitch"));
    }

    @Test
    public void bannerRules() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("open ads request a banner", AdActivity.lastAdLoadTime > 0);

        // Zeroing the stamp shows whether the next screen requests anything; the guard in
        // showBannerAd returns before setting it.
        AdActivity.lastAdLoadTime = 0;
        AdConfig.adClosed = true;
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("closed ads request none", 0, AdActivity.lastAdLoadTime);

        FrameLayout banner = controller.get().findViewById(R.id.bannerView);
        // A plain child view takes the place of a loaded banner, so the test can count whether
        // resume removes it.
        banner.addView(new View(controller.get()));
        // adClosed is still true here, so any banner call on resume returns early, and only the
        // VIP rule can change the count.
        controller.pause().resume();
        assertEquals("a banner stays for a non-VIP account", 1, banner.getChildCount());
        AccountManager.getInstance().setLoginState(true);
        AccountManager.getInstance().setVip(true);
        controller.pause().resume();
        assertEquals("a VIP account's banner is cleared on resume", 0, banner.getChildCount());
    }

    @Test
    public void aNewerVersionIsAnnouncedAndTheSameVersionIsNot() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // The shipped answer is expected to carry 2.1.0, which is newer than APP_VERSION, so the
        // first screen's check should toast.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发现新版本 V2.1.0", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        JsonObject answer = backend.data.getAsJsonObject("api/checkVersion").getAsJsonObject("answers").getAsJsonObject("xiaomi");
        // This equals APP_VERSION, so isNewer returns false and no toast should follow.
        answer.getAsJsonObject("obj").addProperty("version", "2.0.0");
        // Cleared so that the wait below sees this screen's own check, not the first screen's.
        backend.requests.clear();
        Robolectric.setupActivity(MainActivity.class);
        Host.waitUntil(() -> backend.requests.contains("api/checkVersion"));
        // No condition marks an absent toast, so the looper and real time run on for about half a
        // second to let the answer arrive.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks by text: a request left from an earlier test may still answer 2.1.0 here.
        assertFalse(ShadowToast.showedToast("发现新版本 V2.0.0"));
    }
}
