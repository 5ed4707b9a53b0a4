// Stand-in for the ad SDK (not served here): init succeeds only with a non-empty app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, Callback callback) {
        String appId = config == null ? null : config.getAppId();
        initSuccess = appId != null && !appId.isEmpty();
        if (callback == null) return;
        if (initSuccess) callback.success(); else callback.fail(4000, "app id is empty");
    }

    public static boolean isInitSuccess() { return initSuccess; }

    public static TTAdManager getAdManager() { return new TTAdManager(); }
}
