/*
 * Shows an article as HTML in a web view, with a back button and a banner ad. Callers open it
 * through start, which puts the title and the HTML body into the intent; init reads both back
 * under the same keys.
 */
package com.bz.ziti.diy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bz.ziti.diy.ad.AdActivity;
import com.bz.ziti.diy.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.skfbu.xinohw.kgir.R;

public class ArticleDetailActivity1 extends AdActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The keys "title" and "content" must match the ones init reads, or the screen opens with no
     * title or no body.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, ArticleDetailActivity1.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(getIntent().getStringExtra("title"));

        // With a null base URL the string is rendered as inline HTML in UTF-8, so relative links
        // inside it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);

        // Hands both banner containers to the inherited showBanner: the bound one, and a second
        // one looked up by id.
        showBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }
}
