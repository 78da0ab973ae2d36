package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.DoorLockCloud;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** C9 remote unlock (route ipc_doorbell_remote_unlock): the doorbell's bound locks; a lock the cloud offers is bound, then unbound. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRemoteUnlockJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<DoorbellRemoteUnlockActivity> screen;
    private ActivityController<DoorbellRemoteUnlockBindActivity> bindScreen;

    @After
    public void tearDown() {
        if (bindScreen != null) {
            bindScreen.pause().stop().destroy();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String row(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    @Test
    public void aLockOfferedByTheCloudIsBoundThenUnbound() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        DeviceRespBean bell = new DeviceRespBean();
        bell.setDevId("bell-unlock");
        bell.setName("Gate bell");
        bell.setCloudOnline(true);
        TuyaDevListCacheManager.getInstance().addDev(bell);
        DoorLockCloud.putLock(cloud, "bell-unlock", "lock-back", "Back lock");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openRemoteUnlock(home, "bell-unlock");
        screen = Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        DoorbellRemoteUnlockActivity unlock = screen.get();
        waitFor(() -> unlock.loading.getVisibility() == View.GONE);
        assertEquals(0, unlock.lockList.getChildCount());

        unlock.findViewById(R.id.remote_unlock_add).performClick();
        bindScreen = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, shadowOf(unlock).getNextStartedActivity()).setup();
        DoorbellRemoteUnlockBindActivity bind = bindScreen.get();
        waitFor(() -> bind.lockList.getChildCount() == 1);
        assertEquals("Back lock", row(bind.lockList, 0));
        bind.lockList.getChildAt(0).performClick();
        waitFor(bind::isFinishing);

        screen.pause().resume();
        waitFor(() -> unlock.lockList.getChildCount() == 1);
        assertEquals("Back lock", row(unlock.lockList, 0));
        unlock.lockList.getChildAt(0).performClick();
        waitFor(() -> unlock.lockList.getChildCount() == 0 && unlock.loading.getVisibility() == View.GONE);
    }
}
