package com.tuya.smart.google_flip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.horizontalPage.CircleIndicator;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A panel's Google Home control asks the app's Google link service; a bound account's deep link opens the link screen, which opens it in Google Home. */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeLinkTest {
    private CloudStandIn cloud;

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void boundAccountOpensTheDeepLinkWithTheSkill() throws InterruptedException {
        // The app's start answers its signed-out requests (an earlier test's services, replaced at start, load the homes) before this signs in; handed out after, they would open the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("google@example.org", "secret");
        TuyaSmartNetWork.setSessionId(cloud.store().login("google@example.org", "secret"));
        cloud.googleLink.set(true, true, "https://link.example.test/google", "Home skill");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.rv_recycler_available_control);
        CircleIndicator indicator = new CircleIndicator(activity);
        indicator.setId(R.id.indicator_available_control);
        row.addView(list);
        row.addView(indicator);
        new HorizontalUIViewHolder(row, activity, "dev-g").onThirdControlClick("GOOGLE_HOME_SUPPORT", "https://example.test/google");
        Intent[] opened = new Intent[1];
        for (int i = 0; i < 250 && (opened[0] = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("dev-g", opened[0].getStringExtra("devId"));

        // The link screen shows the skill; with Google Home on the phone, its button opens the account's deep link there.
        GoogleFlipAuthActivity screen = Robolectric.buildActivity(GoogleFlipAuthActivity.class, opened[0]).setup().get();
        assertEquals("Home skill", screen.tvSkill.getText().toString());
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example.test/google"));
        ResolveInfo googleHome = new ResolveInfo();
        googleHome.activityInfo = new ActivityInfo();
        googleHome.activityInfo.packageName = "com.google.android.apps.chromecast.app";
        googleHome.activityInfo.name = "Home";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(deepLink, googleHome);
        screen.btnGoogle.performClick();
        assertEquals(deepLink.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }
}
