/*
 * Checks how the signed-in user ties into requests. After loginSuccess saves a User whose sid came
 * from the cloud store's login, calls that need a session succeed and carry that sid. After
 * logout, the SDK refuses such calls without sending anything. The cloud store is set to check
 * sessions, so a sid that the store has logged out yields ERROR_SESSION_INVALID. Each test starts
 * a new server with one user, one home and one lamp, and logs out both before and after so that no
 * saved user carries over.
 */
package com.tuya.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in user: saving it after login makes its session go with the calls that need one;
 * logging out forgets the user and such calls are refused before they reach the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private CloudStandIn cloud;
    private ITuyaUser users;
    private String sid;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        // The SDK is initialised with the Robolectric application before the user instance is
        // fetched from it.
        TuyaHomeSdk.init(RuntimeEnvironment.getApplication());
        TuyaSmartNetWork.setApiUrl(cloud.url());
        users = TuyaHomeSdk.getUserInstance();
        // Logging out first, with no callback, clears any user saved by an earlier test, so
        // isLogin starts out false.
        users.logout(null);
        // With session checking on, the store rejects requests whose sid it does not hold. The
        // ERROR_SESSION_INVALID assertions rely on this.
        cloud.store().setSessionCheck(true);
        cloud.store().addUser("ann@example.org", "secret");
        // The sid is issued by the store itself, so the store accepts it until it is logged out
        // there.
        sid = cloud.store().login("ann@example.org", "secret");
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "lamp1", "Lamp", "p1");
    }

    @After
    public void stopCloud() {
        users.logout(null);
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A call that needs a session: the device's timers. */
    private static Object callNeedingSession() throws InterruptedException {
        final Object[] answer = new Object[1];
        TuyaHomeSdk.getTimerInstance().getTimerList("wake", "lamp1", TimerDeviceTypeEnum.DEVICE,
                new ITuyaDataCallback<TimerTask>() {
                    @Override
                    public void onSuccess(TimerTask task) {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onError(String code, String message) {
                        answer[0] = "error:" + code;
                    }
                });
        awaitAnswer(answer);
        return answer[0];
    }

    /**
     * Saves a user carrying the store-issued sid through loginSuccess. The uid is what the test
     * later reads back through getUser.
     */
    private User signedIn() {
        User user = new User();
        user.setUid("uid-ann");
        user.setSid(sid);
        user.setNickName("Ann");
        users.loginSuccess(user);
        return user;
    }

    @Test
    public void savedUserIsSignedInAndItsSessionGoesWithCalls() throws InterruptedException {
        signedIn();

        assertTrue(users.isLogin());
        assertEquals("uid-ann", users.getUser().getUid());
        assertEquals("ok", callNeedingSession());
        // The last recorded request is the timer call just made, and its sid parameter must be the
        // saved user's sid.
        assertEquals(sid, cloud.requests().get(cloud.requests().size() - 1).getString("sid"));

        // Ending the session only in the store, while the app still holds the user, lets the next
        // call reach the cloud and be refused there.
        cloud.store().logout(sid);
        assertEquals("error:" + CloudStandIn.ERROR_SESSION_INVALID, callNeedingSession());
    }

    @Test
    public void afterLogoutCallsAreRefusedBeforeTheCloud() throws InterruptedException {
        signedIn();
        final Object[] out = new Object[1];
        users.logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                out[0] = "ok";
            }

            @Override
            public void onError(String code, String error) {
                out[0] = "error:" + code;
            }
        });

        // Checked right after logout returns, without pumping the looper, so the callback must
        // have run before logout returned.
        assertEquals("ok", out[0]);
        assertFalse(users.isLogin());
        assertNull(users.getUser());
        // Comparing the request count before and after shows the refused call sent nothing, even
        // though its code is the same ERROR_SESSION_INVALID that the cloud itself returns.
        int before = cloud.requests().size();
        assertEquals("error:" + CloudStandIn.ERROR_SESSION_INVALID, callNeedingSession());
        assertEquals(before, cloud.requests().size());
    }
}
