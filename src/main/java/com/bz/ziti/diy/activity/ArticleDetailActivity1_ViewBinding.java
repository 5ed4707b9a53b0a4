/*
 * Fills the activity's three view fields from the inflated layout by id. Each lookup throws if its
 * view is missing or has the wrong type, and the quoted field name appears in the message. unbind
 * clears nothing, so the fields keep their views.
 */
package com.bz.ziti.diy.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.ziti.diy.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.skfbu.xinohw.kgir.R;

public class ArticleDetailActivity1_ViewBinding implements Unbinder {
    public ArticleDetailActivity1_ViewBinding(ArticleDetailActivity1 target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
