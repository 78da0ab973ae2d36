package com.tuya.smart.antlost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.RingtoneManager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

/** Anti-lost tag: once signed in, a tag's "find the phone" data point (dp 4) rings the phone with a notification naming it. */
@RunWith(RobolectricTestRunner.class)
public class AntiLostFindPhoneTest extends LightsTestBase {

    @After
    public void signOut() {
        AntiLostExecutor.INSTANCE.onUserLogout();
    }

    @Test
    public void aTagAskingForThePhoneRingsItUntilItStopsAsking() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("al-tag", JSON.parseObject("{\"category\":\"fdq\",\"categoryCode\":\"ble_fdq\",\"hasBluetooth\":true}"));
        cloud.store().addDevice(home, "al-tag1", "Keys", "al-tag").uuid = "a1b2c3";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getHomeBean(home) != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("al-tag1") != null);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LoginService login = ServiceLocator.getInstance().getService(LoginService.class.getName());
        login.onLoginSuccess(RuntimeEnvironment.getApplication());

        cloud.store().publishDps("al-tag1", Map.of("4", true));
        await(() -> shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getAllNotifications().size() > 0);
        Notification ring = shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID);
        assertEquals(main.getString(com.tuya.smart.antlost.R.string.ty_fdq_call_phone, "Keys"),
                shadowOf(ring).getContentText().toString());
        assertTrue(AntiLostExecutor.INSTANCE.findMediaPlayer.get().isPlaying());

        cloud.store().publishDps("al-tag1", Map.of("4", false));
        await(() -> shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID) == null);
        assertEquals(null, shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID));
        assertTrue(!AntiLostExecutor.INSTANCE.findMediaPlayer.get().isPlaying());
    }
}
