/*
 * Checks the privacy-notice request against a cloud started for each test. With no notice stored,
 * no dialog appears; with one stored, its text shows in an AlertDialog, and each request carries
 * the local time as a dotted date. Setup signs in directly by handing the SDK a User whose session
 * id comes from the cloud's own login. It also builds a bare activity that hosts the presenter's
 * dialog.
 */
package com.tuya.smart.login_privacy;

import static com.tuya.smart.login.SplashLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.NoticePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The privacy notice: asked with the local time; the cloud's notice opens in a dialog, no notice opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {

    private CloudStandIn cloud;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void signIn() {
        // Runs main-looper work still queued before this test's cloud and session are set up.
        shadowOf(Looper.getMainLooper()).idle();
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("notice@example.org", "secret");
        User user = new User();
        user.setUid("uid-notice");
        // The session id the cloud issued for this account, so the notice requests go out as this
        // user.
        user.setSid(cloud.store().login("notice@example.org", "secret"));
        // Marks the SDK signed in without going through a login screen.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void stop() {
        // The host is destroyed first, then the session and cloud are dropped, so no later test
        // inherits them.
        host.pause().stop().destroy();
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    /** The dates the notice was asked for. */
    private java.util.List<String> asked() {
        java.util.List<String> dates = new java.util.ArrayList<>();
        for (JSONObject request : cloud.requests()) {
            if ("tuya.m.app.privacy.notice.get".equals(request.getString("a"))) {
                dates.add(request.getJSONObject("postData").getString("date"));
            }
        }
        return dates;
    }

    @Test
    public void cloudNoticeOpensInADialogAndNoNoticeOpensNothing() throws InterruptedException {
        NoticePresenter presenter = new NoticePresenter(host.get());
        presenter.requestNotice();
        await(() -> asked().size() == 1);
        // The answer is handled on the main looper, so it is run before checking that no dialog
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // From here on, the cloud answers with a notice carrying this title and body.
        cloud.privacyNotice.set("Privacy policy updated", "We changed what we keep.");
        presenter.requestNotice();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("We changed what we keep.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        String date = asked().get(1);
        // A four-digit year then five two-digit fields, all dot-separated; the date itself is the
        // assertion's message if it fails.
        assertTrue(date, date.matches("\\d{4}(\\.\\d{2}){5}"));
    }
}
