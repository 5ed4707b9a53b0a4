// Stand-in for the ad SDK (not served here): the SDK's init config; only the app id is kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    public String getAppId() { return appId; }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();
        public Builder appId(String appId) { config.appId = appId; return this; }
        /**
         * Drops the name, which the SDK's config keeps.
         */
        public Builder appName(String appName) { return this; }
        public TTAdConfig build() { return config; }
    }
}
