// Stand-in for the Umeng analytics SDK (not served here): records the page collection mode.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) { pageMode = mode; }
}
