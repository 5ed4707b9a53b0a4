/*
 * Launches the app from its launcher intent against the local backend. It checks how the package's
 * ad-config answer shapes the app's state: the ad ids, the ad switch, the ad type and the
 * analytics key. Each launch follows the launcher to the next activity, and each scenario edits
 * the backend's answer before launching.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.ad.AdConfig;
import com.bz.ziti.diy.common.AppConfig;
import com.google.gson.JsonObject;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.reset();
    }

    /**
     * The ad-config answer the backend holds for this package. Call it after Host.reset, which
     * replaces data; an edit made before the reset is lost.
     */
    private JsonObject answer() {
        return backend.data.getAsJsonObject("api/queryAdIdByPackage").getAsJsonObject("answers")
                .getAsJsonObject("com.skfbu.xinohw.kgir.xiaomi");
    }

    /** Starts the launcher as the device does and follows it to the next screen. */
    private Activity launch() throws Exception {
        Activity launcher = Host.start(Host.launchIntent());
        Activity next = Host.next();
        // The launcher is expected to finish itself once it has started the next screen.
        assertTrue(launcher.isFinishing());
        return next;
    }

    @Test
    public void launchAppliesTheBackendsAdConfigAndEndsOnMainActivity() throws Exception {
        assertTrue(launch() instanceof MainActivity);
        // The log was cleared in reset, so index 0 is the first request of this launch.
        assertEquals("api/queryAdIdByPackage", backend.requests.get(0));
        assertFalse(AdConfig.adClosed);
        assertEquals("948801236", AdConfig.getBannerCodeId());
        assertEquals(2, AdConfig.INSTANCE.getAdType());
        assertFalse(AppConfig.needsInit);
        assertEquals("5e44ce4dd018afc285f3bdd7", UMConfigure.appKey);
    }

    @Test
    public void threeFailedRequestsThenTheLaunchGoesOn() throws Exception {
        // The test treats requests as failing once the endpoint's data is gone, and expects three
        // tries before the launch moves on.
        backend.data.remove("api/queryAdIdByPackage");
        assertTrue(launch() instanceof MainActivity);
        assertEquals(3, Collections.frequency(backend.requests, "api/queryAdIdByPackage"));
        assertTrue("no splash id, so ads are closed", AdConfig.adClosed);
    }

    @Test
    public void adConfigRules() throws Exception {
        // 2.0.0 matches CheckVersionUtils.APP_VERSION.
        answer().addProperty("xiaomi", "2.0.0");
        launch();
        assertTrue("this channel's server version 2.0.0 closes ads", AdConfig.adClosed);

        // Each case starts from a fresh reset, so only its own edit differs from the shipped
        // answer.
        backend = Host.reset();
        answer().addProperty("closeAd", 1);
        launch();
        assertTrue("closeAd 1 overrides the channel's version", AdConfig.adClosed);

        backend = Host.reset();
        answer().addProperty("umengId", "12345");
        launch();
        assertEquals("a short umeng id is ignored", "default-key", UMConfigure.appKey);

        backend = Host.reset();
        answer().addProperty("code", 500);
        launch();
        assertEquals("a non-200 answer leaves the ad ids", "", AdConfig.getBannerCodeId());
        assertEquals("default-key", AppConfig.umengKey);

        backend = Host.reset();
        answer().addProperty("splashCodeId", "");
        launch();
        assertTrue("an empty splash id closes ads", AdConfig.adClosed);
    }
}
