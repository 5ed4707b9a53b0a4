/*
 * Shared helpers for the Robolectric tests. reset restores the app's static fields and returns the
 * local backend with freshly loaded answers and an empty request log, so each test calls it first
 * in setUp. start and next create activities from intents as the system would. waitUntil keeps the
 * main looper running while answers arrive on other threads.
 */
package com.bz.ziti.diy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.bz.ziti.diy.ad.AdActivity;
import com.bz.ziti.diy.ad.AdConfig;
import com.bz.ziti.diy.common.AccountManager;
import com.bz.ziti.diy.common.AppConfig;
import com.bz.ziti.diy.util.VipConfigHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Plays the device for the app under Robolectric: starts activities as the system would and runs the main looper. */
public final class Host {
    private static BackendServer backend;

    /** Starts the backend stand-in on this machine once, with its shipped data afresh. */
    public static BackendServer backend() throws Exception {
        // Reloading replaces the whole data object, discarding any edits a previous test made to
        // the answers.
        if (backend == null) backend = new BackendServer(BackendServer.load(), BackendServer.PORT);
        else backend.data = BackendServer.load();
        // Clearing the log lets a test treat the requests as its own, from requests.get(0) on.
        backend.requests.clear();
        return backend;
    }

    /** Puts the app's own state back as a cold start finds it, with the backend at its setting. */
    public static BackendServer reset() throws Exception {
        AdConfig.adClosed = false;
        AdConfig.adMode = 0;
        AdConfig.splashEnabled = true;
        AdConfig.setSplashCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.setAppId("");
        AdActivity.lastAdLoadTime = 0;
        AppConfig.serverUrl = "http://127.0.0.1:" + BackendServer.PORT + "/";
        AppConfig.umengKey = "default-key";
        AppConfig.needsInit = true;
        // Going through saveSwitches clears the stored preferences as well, so initConfig cannot
        // read back a previous test's switches.
        AppConfig.INSTANCE.saveSwitches(false, "");
        AccountManager.getInstance().setLoginState(false);
        AccountManager.getInstance().setVip(false);
        VipConfigHolder.INSTANCE.setVipConfig(null);
        return backend();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for up to 20 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, so one that is already true returns at once.
        // Otherwise each pass idles the looper 100 ms, running tasks that fall due, such as
        // observeOn(mainThread) results. It then sleeps 10 ms of real time for background threads.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The launcher's intent, from the manifest's MAIN/LAUNCHER activity. */
    public static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start its next activity, then starts it. */
    public static <T extends Activity> T next() throws Exception {
        // A one-element array lets the lambda hand out the intent it polled, since a lambda cannot
        // assign a captured local.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to next consumes one
        // started activity.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }
}
