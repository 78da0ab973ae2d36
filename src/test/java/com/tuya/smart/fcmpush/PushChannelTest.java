/*
 * Checks that signing in registers the device's FCM push token with the cloud, and registers
 * nothing when FCM has no token. Before each test a cloud is started, the network layer is pointed
 * at it and one account is added. signIn drives the login screen and waits for the session. The
 * test signs in twice: first with no token set, then, after logging out, with a token set.
 */
package com.tuya.smart.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.SplashLoginTest;
import com.tuya.smart.login.base.activity.LoginActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push channel: signing in chooses FCM (the only push module here) and registers its token with the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Logs out any leftover session so that the login screen really signs in.
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.store().addUser("ann@example.org", "secret");
    }

    @After
    public void stop() {
        // Resets the token so that it does not carry into later tests.
        FirebaseInstanceId.setToken(null);
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    private void signIn() throws InterruptedException {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        login.get().etAccount.setText("ann@example.org");
        login.get().etPassword.setText("secret");
        login.get().btnLogin.performClick();
        SplashLoginTest.await(() -> TuyaHomeSdk.getUserInstance().isLogin());
        // Runs any work the sign-in posted to the main thread before the login activity is torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        login.pause().stop().destroy();
    }

    @Test
    public void signInRegistersTheFcmTokenAndNoTokenRegistersNothing() throws InterruptedException {
        // No push service on the phone: FCM gives no token and nothing is registered.
        signIn();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(cloud.push.tokens.isEmpty());

        TuyaHomeSdk.getUserInstance().logout(null);
        FirebaseInstanceId.setToken("fcm-token-1");
        signIn();
        // The token can reach the cloud after sign-in reports done, so this waits for it. The map
        // must then hold the single entry "fcm" mapped to the token.
        SplashLoginTest.await(() -> !cloud.push.tokens.isEmpty());
        assertEquals(Map.of("fcm", "fcm-token-1"), cloud.push.tokens);
    }
}
