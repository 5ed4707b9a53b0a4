/*
 * Opens the about, article and policy screens the way their callers do and checks what each one
 * shows. The cases cover the about screen's version and customer-service rows and the double-click
 * guard on its back button. They also cover the article's title and HTML, which policy page,
 * server or bundled, each type loads, and how back walks the web history.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.bz.ziti.diy.activity.AboutUsActivity;
import com.bz.ziti.diy.activity.ArticleDetailActivity1;
import com.bz.ziti.diy.activity.PrivacyActivity;
import com.bz.ziti.diy.common.AppConfig;
import com.bz.ziti.diy.util.singleclick.SingleClickKt;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.skfbu.xinohw.kgir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.reset();
    }

    private static String title(Activity activity, int topBarId) {
        // The article screen's top bar uses the id topbar while the others use topBar, so callers
        // pass the id.
        return ((QMUITopBarLayout) activity.findViewById(topBarId)).getTopBar().getTitle().toString();
    }

    @Test
    public void aboutShowsTheVersionAndTheCustomerServiceRowsOnlyWithTheSwitchOn() {
        // saveSwitches sets both the fields and the stored preferences before the screen opens.
        AppConfig.INSTANCE.saveSwitches(true, "10000000");
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("关于我们", title(about, R.id.topBar));
        assertEquals("V2.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("客服QQ: 10000000", ((TextView) about.findViewById(R.id.tv_customer_service)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_service_des).getVisibility());

        // Only the field changes here and the preferences still hold true, so the second screen is
        // expected to follow the field.
        AppConfig.showCustomerService = false;
        about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(View.GONE, about.findViewById(R.id.tv_customer_service).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.tv_service_des).getVisibility());
    }

    @Test
    public void aboutsBackIgnoresASecondClickWithin200ms() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        View back = about.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        // A click time of now puts the next click inside the window, so that click is expected to
        // be ignored.
        SingleClickKt.setClickTime(back, System.currentTimeMillis());
        back.performClick();
        assertFalse(about.isFinishing());
        // 201 ms back is just past the 200 ms window, so this click goes through and finishes the
        // screen.
        SingleClickKt.setClickTime(back, System.currentTimeMillis() - 201);
        back.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void articleShowsItsTitleAndHtml() throws Exception {
        // Started from a plain activity, as a caller would do it; Host.next picks up the intent
        // that call started.
        ArticleDetailActivity1.start(Robolectric.setupActivity(Activity.class), "白羊座", "<p>热情</p>");
        Activity article = Host.next();
        assertEquals("白羊座", title(article, R.id.topbar));
        WebView web = article.findViewById(R.id.webView);
        assertEquals("<p>热情</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** Opens the policy screen of the type as its callers do, and lets its page finish loading. */
    private static Activity policy(int type) throws Exception {
        PrivacyActivity.launch(RuntimeEnvironment.getApplication(), type);
        Activity privacy = Host.next();
        ShadowWebView web = web(privacy);
        // The URL may only be known after a network answer, so the looper runs until one is
        // loaded.
        Host.waitUntil(() -> web.getLastLoadedUrl() != null);
        // Robolectric's WebView loads nothing itself, so the screen's page-finished callback is
        // called by hand. Any script the screen runs then shows up as evaluated JavaScript.
        web.getWebViewClient().onPageFinished(privacy.findViewById(R.id.webView), web.getLastLoadedUrl());
        return privacy;
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void privacyType0LoadsTheServersPageWithoutScripts() throws Exception {
        ShadowWebView web = web(policy(0));
        assertEquals(AppConfig.serverUrl + "m/privacy_xiaomi.html", web.getLastLoadedUrl());
        assertNull(web.getLastEvaluatedJavascript());
    }

    @Test
    public void failedPolicyRequestsLoadTheBundledPagesWithScripts() throws Exception {
        // With this channel's policy answer removed, the bundled privacy page and a setQQ call are
        // expected instead of the server page.
        backend.data.getAsJsonObject("api/getPolicyInfo").getAsJsonObject("answers").remove("xiaomi");
        ShadowWebView web = web(policy(0));

        assertEquals("file:///android_asset/privacy_policy.html", web.getLastLoadedUrl());
        assertEquals("setQQ('或者添加QQ：10000000与我们取得联系。')", web.getLastEvaluatedJavascript());

        // Points the app at an address where the request cannot reach the backend, and type 3 is
        // expected to fall back to its bundled page too.
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        web = web(policy(3));
        assertEquals("file:///android_asset/policy_sdk_list.html", web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().startsWith("setQQ"));
    }

    @Test
    public void bundledTypesAndBackThroughTheWebHistory() throws Exception {
        assertEquals("file:///android_asset/policy_user_device_info.html", web(policy(7)).getLastLoadedUrl());
        // A type with no page of its own is expected to show the user agreement.
        Activity privacy = policy(42);
        assertEquals("用户协议", title(privacy, R.id.topBar));
        ShadowWebView history = web(privacy);
        assertEquals("file:///android_asset/user_agreement.html", history.getLastLoadedUrl());
        // With history to go back to, back is expected to step the WebView back once and keep the
        // screen open; BaseActivity routes onBackPressed to doOnBackPressed.
        history.setCanGoBack(true);
        privacy.onBackPressed();
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(privacy.isFinishing());
        history.setCanGoBack(false);
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }
}
