// Stand-in for the ad SDK (not served here): a loaded express (banner) ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
    void render();
}
