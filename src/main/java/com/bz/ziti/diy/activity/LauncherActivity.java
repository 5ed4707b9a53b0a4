/*
 * Runs the launch screen. init may first fetch ad settings from the server, retrying on error, and
 * store them in static AdConfig and AppConfig fields. It then starts the ad SDK after a 500 ms
 * delay. When the SDK is ready, the shared flags decide between going straight to MainActivity and
 * loading a splash ad. The splash's load failure, render failure and close each end in goToMain,
 * which sets up analytics, opens MainActivity and finishes this activity.
 */
package com.bz.ziti.diy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bz.ziti.diy.App;
import com.bz.ziti.diy.ad.AdActivity;
import com.bz.ziti.diy.ad.AdConfig;
import com.bz.ziti.diy.ad.AdManager2;
import com.bz.ziti.diy.ad.ScreenUtils;
import com.bz.ziti.diy.base.BaseActivity;
import com.bz.ziti.diy.common.AccountManager;
import com.bz.ziti.diy.common.AppConfig;
import com.bz.ziti.diy.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.skfbu.xinohw.kgir.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;
    /**
     * Starts at 1, and each error below the limit adds one. Requests are sent with the count at 1,
     * 2 and 3; a third error (3 > 2) stops retrying and continues with onConfigReady.
     */
    private int retryCount = 1;

    /**
     * Analytics is set up only here, so it uses AppConfig.umengKey after fetchAdConfig may have
     * replaced it. finish removes the launcher from the back stack.
     */
    private void goToMain() {
        initUmeng();
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void initUmeng() {
        // The channel string resource becomes the analytics channel; the last argument, the push
        // secret, is passed empty.
        UMConfigure.init(this, AppConfig.umengKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * showSplash is true when reached through onConfigReady after the remote fetch, and false when
     * remote config is turned off in init.
     */
    private void initAd(final boolean showSplash) {

        Log.i("广告TAG", "开始初始化");
        AdManager2.init(new TTAdSdk.Callback() {
            private void proceedToMain() {
                goToMain();
            }

            private void proceedWithSplash(boolean splashEnabled) {
                // Any one of these skips the splash: the config turned it off, the caller passed
                // false, or ads are closed. initAdDelayed also closes ads when there is no splash
                // code id.
                if (!AdConfig.splashEnabled || !splashEnabled || AdConfig.adClosed) {
                    proceedToMain();
                } else {

                    loadSplashAd();
                }
            }

            @Override
            public void fail(int i, String s) {
                Log.i("广告TAG", "初始化失败");
                // The flag is set before navigating, and runOnUiThread moves the navigation to the
                // main thread whichever thread the SDK calls back on.
                AdConfig.adClosed = true;
                runOnUiThread(this::proceedToMain);
            }

            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> proceedWithSplash(showSplash));
            }
        });
    }

    private void loadSplashAd() {
        if (!AdManager2.isReady()) return;
        // Pixel sizes feed the image size, and the same screen in dp feeds the express size. For
        // example, 1080 x 2400 px at density 3 gives 360 x 800 dp.
        int w = ScreenUtils.getScreenWidth(this);
        int h = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        float expressViewHeight = ScreenUtils.px2dp(this, h);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(w,h)
                .build();

        TTAdNative ttAdNative = AdManager2.getAdManager().createAdNative(this);
        // Load and render failures go straight to MainActivity. A successful render shows the ad,
        // and the app moves on only when the ad closes. The last argument is the load timeout in
        // milliseconds (3000 = 3 s).
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMain();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                // Of these callbacks only onSplashAdClose navigates; show and click are only
                // logged.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }
        }, 3000);
    }


    /**
     * Posts the package name with the channel appended. RxLife.toMain delivers the result on the
     * main thread and ties the request to this activity's lifecycle.
     */
    private void fetchAdConfig() {
        RxHttp.postForm("api/queryAdIdByPackage")
                .add("packageName", "com.skfbu.xinohw.kgir." + App.getInstance().getString(R.string.channel))
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            onConfigReady();
                            return;
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        System.out.println(adConfigModel);
                        // Only code 200 with status 1 applies the ad ids and the per-channel
                        // switches; any other response takes only the closeAd flag.
                        if (adConfigModel.getCode() == 200 && 1 == adConfigModel.getStatus()) {
                            AdConfig.setAppId(adConfigModel.getAdAppId());
                            AdConfig.setSplashCodeId(adConfigModel.getSplashCodeId());
                            AdConfig.setVideoCodeId(adConfigModel.getVideoCodeId());
                            AdConfig.setDialogCodeId(adConfigModel.getDialogCodeId());
                            AdConfig.setBannerCodeId(adConfigModel.getBannerCodeId());

                            // Ads are turned off when the server's version for this channel is "2.0.0"
                            switch (App.getInstance().getString(R.string.channel)) {
                                case "tecent":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getTencent());
                                    break;
                                case "baidu":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getBaidu());
                                    break;
                                case "oppo":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getOppo());
                                    break;
                                case "honor":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getHonor());
                                    break;
                                case "huawei":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getHuawei());
                                    break;
                                case "downly":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getDownly());
                                    break;
                                case "harmony":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getHarmony());
                                    break;
                                case "xiaomi":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getXiaomi());
                                    break;
                                case "vivo":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getVivo());
                                    break;
                                case "official":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getOfficial());
                                    break;
                                case "three":
                                    AdConfig.adClosed = "2.0.0".equalsIgnoreCase(adConfigModel.getThree());
                                    break;
                                // For any other channel, adClosed keeps whatever value it had
                                // before this response.
                                default:
                                    break;
                            }
                            // closeAd of 1 overrides the channel check, so ads stay closed
                            // whatever version string the channel has.
                            if (adConfigModel.getCloseAd() == 1) {
                                AdConfig.adClosed = true;
                            }
                            AdConfig.adMode = adConfigModel.getVacationNormal();
                            AdConfig.adMode = adConfigModel.getAdGeneralMode();
                            // isShowSplashAd of 1 sets splashEnabled to false; 0 or any other
                            // value sets it to true.
                            AdConfig.splashEnabled = !(adConfigModel.getIsShowSplashAd() == 1);

                            // A null key, or one of five characters or fewer, is ignored and the
                            // existing umengKey stays.
                            if (adConfigModel.getUmengId() != null && adConfigModel.getUmengId().length() > 5) {
                                AppConfig.umengKey = adConfigModel.getUmengId();
                            }
                        } else {

                            // adClosed comes from closeAd alone here; the ad ids and the other
                            // flags keep their previous values.
                            AdConfig.adClosed = 1 == adConfigModel.getCloseAd();
                        }
                        // Both branches reach this line, so a delivered response always moves on
                        // to SDK setup.
                        onConfigReady();
                    }
                });
    }

    private void onConfigReady() {
        initAdDelayed(true);
    }

    private void initAdDelayed(final boolean showSplash) {
        // With no splash code id, ads are marked closed, so the SDK still starts but
        // proceedWithSplash goes straight to MainActivity.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }

        // Posted to the main looper so that initAd runs 500 ms later on the UI thread.
        new Handler(getMainLooper()).postDelayed(() -> initAd(showSplash), 500);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // Launched again while the app is already running: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Static fields live as long as the process, so each launch resets the login state and
        // both ad timestamps rather than keeping values from an earlier run.
        AccountManager.getInstance().setLoginState(false);
        AdActivity.lastAdShowTime = 0L;
        AdActivity.lastAdLoadTime = 0L;
        if (AppConfig.needsInit) {
            AppConfig.initConfig();
        }

        // Either fetch the config first, which lets the splash show, or start the SDK right away
        // with the splash turned off.
        if (AdConfig.loadRemoteConfig) {
            fetchAdConfig();
        } else {
            initAdDelayed(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onDestroy() {
        // Clears the splash views so the ad view is detached before the activity is destroyed.
        if (mSplashContainer != null) mSplashContainer.removeAllViews();
        super.onDestroy();
    }
}
