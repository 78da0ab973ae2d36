/*
 * Signs a user in to the SDK with a session id from the cloud store, then opens the QR login
 * screen the way a scanner would: through PanelRouter's login_qrlogin route with the token in a
 * bundle. scan reads the intent the route started for a result from a plain host activity and
 * builds the screen from it, recording both controllers so stop can destroy them newest first.
 * Tokens come from the cloud's QR login records, which hold the name of the device asking to log
 * in and the uid that authorized it.
 */
package com.tuya.smart.login;

import static com.tuya.smart.login.SplashLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.QRCodeLoginActivity;
import com.tuya.smart.login.base.activity.QRCodeOverTimeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** QR-code login: the scanner's route opens the screen, which names the asking device and authorizes it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginTest {

    private CloudStandIn cloud;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        shadowOf(Looper.getMainLooper()).idle();
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("qr@example.org", "secret");
        User user = new User();
        user.setUid("uid-qr");
        // The sid comes from the cloud's own login, so the screen's requests carry a session that
        // the cloud knows.
        user.setSid(cloud.store().login("qr@example.org", "secret"));
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    private QRCodeLoginActivity scan(String token) {
        // A bare AppCompatActivity hosts the route, so only the router starts the screen.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        started.add(host);
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        // The route is the app's scheme followed by login_qrlogin, and the assertion requires the
        // router to accept it.
        assertTrue(PanelRouter.openUrlForResult(host.get(), PanelRouter.getScheme() + "://login_qrlogin", bundle, 9));
        Intent next = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<QRCodeLoginActivity> screen = Robolectric.buildActivity(QRCodeLoginActivity.class, next).setup();
        started.add(screen);
        return screen.get();
    }

    @Test
    public void scannedCodeNamesTheDeviceAndLogsItIn() throws InterruptedException {
        String token = cloud.qrLogin.show("Living-room TV");
        QRCodeLoginActivity screen = scan(token);
        // The device name arrives from the cloud after the screen opens, so it is awaited.
        await(() -> "Living-room TV".contentEquals(screen.tvDevice.getText()));
        assertEquals("Living-room TV", screen.tvDevice.getText().toString());

        screen.btnLogin.performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(screen.lastError);
        // A nonzero uid on the code's record shows the cloud bound the code to the signed-in user.
        assertTrue(cloud.qrLogin.code(token).uid != 0);

        // A used code is refused.
        QRCodeLoginActivity again = scan(token);
        // Scanning the used token again sets an error while the screen loads it.
        await(() -> again.lastError != null);
        assertNotNull(again.lastError);
        again.btnLogin.performClick();
        // After idling, the tap on a refused code has still not closed the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isFinishing());
    }

    @Test
    public void expiredTicketOpensTheOvertimePageAndADeviceWithoutNameGetsTheDefault() throws InterruptedException {
        // 41 characters, the expiry time in ms (13 digits, long past), version "01"
        String expired = "a".repeat(41) + "0000000001000" + "01";
        QRCodeLoginActivity screen = scan(expired);
        // The expired token sends the screen straight to the overtime page, whose intent is read
        // here without any wait.
        Intent overtime = shadowOf(screen).getNextStartedActivity();
        assertEquals(QRCodeOverTimeActivity.class.getName(), overtime.getComponent().getClassName());
        ActivityController<QRCodeOverTimeActivity> page = Robolectric.buildActivity(QRCodeOverTimeActivity.class, overtime).setup();
        started.add(page);
        assertEquals(page.get().getString(R.string.login_qr_app_info),
                ((android.widget.TextView) page.get().findViewById(R.id.toolbar_title)).getText().toString());
        // The screen's tips line shows the cloud platform string.
        assertEquals(screen.getString(R.string.ty_login_cloud_platform), screen.tvTips.getText().toString());

        // An empty device name makes the screen fall back to its default device string.
        QRCodeLoginActivity unnamed = scan(cloud.qrLogin.show(""));
        await(() -> unnamed.getString(R.string.login_qr_defalut_device).contentEquals(unnamed.tvDevice.getText()));
        assertEquals(unnamed.getString(R.string.login_qr_defalut_device), unnamed.tvDevice.getText().toString());
    }
}
