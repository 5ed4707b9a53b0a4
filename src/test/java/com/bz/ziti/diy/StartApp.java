/*
 * Drives the app under Robolectric from its launch intent to the VIP screen and prints what each
 * screen shows, without asserting anything. Host.next() is called right after each step that opens
 * an activity, and its result is read as that screen, so the steps follow the app's own order:
 * launcher, main tabs, then VIP. describe() flattens a view tree into one printable line.
 */
package com.bz.ziti.diy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bz.ziti.diy.common.AppConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.skfbu.xinohw.kgir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: launches the app as the device would, follows it from screen to screen and prints what
 * each shows. -Dbackend=off leaves the backend stand-in stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend property is read here, in the print below and in the wait further down, so
        // all three agree on whether a server answers.
        if (!"off".equals(System.getProperty("backend"))) Host.backend();
        System.out.println("backend stand-in: " + ("off".equals(System.getProperty("backend")) ? "stopped" : "running at " + AppConfig.serverUrl));
        Activity launcher = Host.start(Host.launchIntent());
        System.out.println("[" + launcher.getClass().getSimpleName() + "] splash container visible: "
                + (launcher.findViewById(R.id.splash_container).getVisibility() == View.VISIBLE));
        FragmentActivity main = Host.next();
        System.out.println("[" + launcher.getClass().getSimpleName() + "] finished: " + launcher.isFinishing());
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        StringBuilder texts = new StringBuilder();
        // Joins the tab titles with " | " and skips the separator before the first, so tabs A, B
        // and C print A | B | C.
        for (int i = 0; i < tabs.getTabCount(); i++) texts.append(i == 0 ? "" : " | ").append(tabs.getTab(i).getText());
        System.out.println("[" + main.getClass().getSimpleName() + "] tabs: " + texts);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.selectTab(i);
            // Idling the main looper lets the tab change and the pager's fragment work finish, so
            // the page has a view before requireView(), which throws when there is none.
            shadowOf(main.getMainLooper()).idle();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
            System.out.println("  tab " + tabs.getTab(i).getText() + " -> page " + pager.getCurrentItem() + ": " + describe(page));
        }
        // With the backend off this condition holds at once, so the test never waits for a toast
        // that may not come.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null || "off".equals(System.getProperty("backend")));
        System.out.println("  customer service shown: " + AppConfig.showCustomerService + " (QQ " + AppConfig.customerServiceQq + ")");
        System.out.println("  version toast: " + ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_vip).performClick();
        Activity vip = Host.next();
        System.out.println("[" + vip.getClass().getSimpleName() + "] " + describe(vip.findViewById(android.R.id.content)));
    }

    /**
     * Recursive, and the top bar is checked before the ViewGroup case so that its title is printed
     * instead of its children. Any TextView, buttons included, prints its quoted text, other
     * leaves print their class name, and a group prints its class name with its children in
     * brackets: a LinearLayout holding a TextView "Hi" and an ImageView gives LinearLayout["Hi",
     * ImageView].
     */
    private static String describe(View view) {
        if (view instanceof QMUITopBarLayout) return "title \"" + ((QMUITopBarLayout) view).getTopBar().getTitle() + "\"";
        if (view instanceof TextView) return "\"" + ((TextView) view).getText() + "\"";
        if (!(view instanceof ViewGroup)) return view.getClass().getSimpleName();
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName()).append("[");
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(i == 0 ? "" : ", ").append(describe(((ViewGroup) view).getChildAt(i)));
        return s.append("]").toString();
    }
}
