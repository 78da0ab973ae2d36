/*
 * Covers BlueMeshGroupPresenter and BlueMeshGroupPresenter2 against a CloudStandIn home. With a
 * group in the cache, the presenter sends a DP command that lands in the cloud group's dps. It
 * also starts PanelMoreActivity with the group's name and starts MeshAlarmActivity, which loads
 * the group's timers along with the mesh id. A group id missing from the cache makes send answer
 * nothing and leaves the cloud unchanged. The home detail is loaded before any presenter is built,
 * and each presenter is destroyed before its test ends.
 */
package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mesh group panel's jobs: a command multicast to its group, its "more" screen and its group timers. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupPanelTest {
    private CloudStandIn cloud;
    private ActivityController<Activity> host;

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // A fresh host activity per test serves as the presenters' context and as the one that
        // starts their screens.
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        host.destroy();
        cloud.stop();
    }

    /**
     * Records the outcome in answer[0] as "ok" or "error:" plus the code; it stays null if neither
     * callback runs, which the stray group check relies on.
     */
    private IResultCallback into(Object[] answer) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    @Test
    public void groupPanelOfALampTheCacheDoesNotHoldStillOpens() {
        // Building and destroying each presenter with an unknown device and group must not throw;
        // nothing else is asserted.
        new BlueMeshGroupPresenter(host.get(), "gone", 4242L).onDestroy();
        new BlueMeshGroupPresenter2(host.get(), "gone", 4242L).onDestroy();
    }

    @Test
    public void sigMeshGroupPanelSendsToItsGroupAndOpensItsScreens() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // addDevice returns the device, so its meshId is set inline; the group below shares mesh1.
        cloud.store().addDevice(home, "node1", "Lamp", "p1").meshId = "mesh1";
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Mesh group", "p1", 3);
        group.meshId = "mesh1";
        group.localId = "8001";
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        // At most 250 rounds of idling plus a 20 ms sleep, until the home detail has loaded.
        for (int i = 0; i < 250 && !loaded[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Activity activity = host.get();
        BlueMeshGroupPresenter panel = new BlueMeshGroupPresenter(activity, "node1", group.id);
        Object[] answer = new Object[1];
        panel.send("{\"1\":true}", into(answer));
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("ok", answer[0]);
        // The cloud stores DP 1 of the group as the boolean true that was sent.
        assertEquals(true, cloud.store().group(group.id).dps.get("1"));

        panel.gotoMoreActivity();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanelMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen receives the group's name, not the node's.
        assertEquals("Mesh group", more.getStringExtra(PanelMoreActivity.EXTRA_PANEL_NAME));

        // The timer is stored under the group's type and id before the alarm screen opens, so the
        // screen's load can find it.
        cloud.store().addTimer(CloudStore.TIMER_GROUP, String.valueOf(group.id), "Wake up", "1111111", 1,
                "[{\"time\":\"07:30\",\"dps\":{\"1\":true}}]", false, "");
        panel.gotoDpAlarmActivity("[]", "Wake up", 0, Color.RED);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        MeshAlarmActivity timers = Robolectric.buildActivity(MeshAlarmActivity.class, alarm).setup().get();
        // The alarm list fills asynchronously, so the loop polls until the first timer has
        // arrived.
        for (int i = 0; i < 250 && timers.alarms.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("07:30", timers.alarms.get(0).getTime());
        // The timer screen receives mesh1, the group's mesh id.
        assertEquals("mesh1", timers.mMeshId);
        timers.finish();
        panel.onDestroy();

        // A group the cache does not hold refuses the command before anything is sent, and answers nothing.
        BlueMeshGroupPresenter2 stray = new BlueMeshGroupPresenter2(activity, "node1", 4242L);
        Object[] none = new Object[1];
        stray.send("{\"1\":false}", into(none));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(none[0]);
        // DP 1 is still true from the first send, so the false from the stray group never reached
        // the cloud.
        assertEquals(true, cloud.store().group(group.id).dps.get("1"));
        stray.onDestroy();
    }
}
