/*
 * Checks where VipBlurView's VIP button leads for different VipConfig values, and how the view
 * measures its height. tap() stores the config in the shared VipConfigHolder, builds a fresh view
 * on a bare Activity, clicks its btn_vip and takes the opened screen from Host.next(), so each tap
 * sees only the config passed to it.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.bz.ziti.diy.loginAndVip.model.VipConfig;
import com.bz.ziti.diy.loginAndVip.model.VipProduct;
import com.bz.ziti.diy.loginAndVip.ui.VipCenterActivity;
import com.bz.ziti.diy.loginAndVip.ui.VipPayActivity;
import com.bz.ziti.diy.util.VipConfigHolder;
import com.bz.ziti.diy.view.VipBlurView;
import com.skfbu.xinohw.kgir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipBlurViewTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Taps the VIP button with the config given and returns the screen it opens. */
    private Activity tap(VipConfig config) throws Exception {
        // The holder is a single shared instance, so each tap overwrites the config that the
        // previous tap left.
        VipConfigHolder.INSTANCE.setVipConfig(config);
        View button = new VipBlurView(activity).findViewById(R.id.btn_vip);
        button.performClick();
        return Host.next();
    }

    @Test
    public void theButtonOpensThePayScreenOnlyForAnOpenConfigWithProducts() throws Exception {
        List<VipProduct> products = List.of(new VipProduct("月度会员", "18"));
        Activity pay = tap(new VipConfig(1, products));
        assertEquals(VipPayActivity.class, pay.getClass());
        // The pay screen shows the product's name, two spaces, ¥ and the price, so ("月度会员", "18")
        // reads 月度会员  ¥18.
        assertEquals("月度会员  ¥18", ((TextView) pay.findViewById(R.id.tv_content)).getText().toString());
        // A null config, a first argument of 0 and an empty product list all open the VIP center;
        // only 1 together with a product opens payment.
        assertEquals(VipCenterActivity.class, tap(null).getClass());
        assertEquals(VipCenterActivity.class, tap(new VipConfig(0, products)).getClass());
        Activity center = tap(new VipConfig(1, Collections.emptyList()));
        assertEquals("未开通会员", ((TextView) center.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void wrapContentHeightIsTheSumOfTheChildren() {
        VipBlurView view = new VipBlurView(activity);
        // Drops the children the view builds itself, the VIP button among them, so only the two
        // test children of 40 and 60 pixels count.
        view.removeAllViews();
        view.addView(new View(activity), new LayoutParams(100, 40));
        view.addView(new View(activity), new LayoutParams(100, 60));
        // AT_MOST 1000 and UNSPECIFIED both let the height follow the children, 40 + 60 = 100,
        // while EXACTLY 500 gives 500 whatever they need.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(100, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(100, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        assertEquals(500, view.getMeasuredHeight());
    }
}
