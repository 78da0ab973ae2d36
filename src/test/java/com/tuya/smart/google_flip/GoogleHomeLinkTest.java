package com.tuya.smart.google_flip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.horizontalPage.CircleIndicator;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A panel's Google Home control asks the app's Google link service; a bound account's deep link opens the bound-link route. */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeLinkTest {
    private CloudStandIn cloud;

    @After
    public void stop() {
        UrlRouter.unregister("bind_google");
        cloud.stop();
    }

    @Test
    public void boundAccountOpensTheDeepLinkWithTheSkill() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("google@example.org", "secret");
        TuyaSmartNetWork.setSessionId(cloud.store().login("google@example.org", "secret"));
        cloud.googleLink.set(true, true, "https://link.example.test/google", "Home skill");
        Bundle[] opened = new Bundle[1];
        UrlRouter.register("bind_google", new RouteHandler() {
            @Override
            public void route(Context context, String url, Bundle extras, int requestCode) {
                opened[0] = extras;
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.rv_recycler_available_control);
        CircleIndicator indicator = new CircleIndicator(activity);
        indicator.setId(R.id.indicator_available_control);
        row.addView(list);
        row.addView(indicator);
        new HorizontalUIViewHolder(row, activity, "dev-g").onThirdControlClick("GOOGLE_HOME_SUPPORT", "https://example.test/google");
        for (int i = 0; i < 250 && opened[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("https://link.example.test/google", opened[0].getString("dp_link"));
        assertEquals("Home skill", opened[0].getString("skill"));
        assertEquals("dev-g", opened[0].getString("devId"));
    }
}
