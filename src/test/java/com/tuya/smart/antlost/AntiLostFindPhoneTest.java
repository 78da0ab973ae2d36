/*
 * Drives the anti-lost tag's find-phone alarm through the signed-in app. signInWithTag puts a home
 * with one tag into the cloud store, opens the home screen and signs in. The first test then rings
 * the phone by publishing data point 4 on and off. The second delivers a scan result to the
 * pending intent of the background Bluetooth scan. The third calls the alarm manager directly with
 * a ringtone that cannot be opened. The executor singleton and the alarm manager's static instance
 * hold state across tests, so setup resets both and teardown signs out.
 */
package com.tuya.smart.antlost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.media.RingtoneManager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.common.light.AntiLostAlarmManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Anti-lost tag: once signed in, a tag's "find the phone" data point (dp 4) rings the phone with a notification naming it. */
@RunWith(RobolectricTestRunner.class)
public class AntiLostFindPhoneTest extends LightsTestBase {

    /** The executor and the alarm outlive a test: their stores of tag names are the app's of the test that first used them. */
    @Before
    public void storeTagNamesInThisApp() {
        AntiLostExecutor.INSTANCE.mmkv = new MMKVManager(RuntimeEnvironment.getApplication(), AntiLostExecutor.MMKV_NAME, false);
        // Dropping the static instance keeps this test from reusing an alarm manager built in an
        // earlier one.
        AntiLostAlarmManager.instance = null;
    }

    @After
    public void signOut() {
        // The executor is one object shared by every test, so its signed-in state is ended here
        // rather than left for the next test.
        AntiLostExecutor.INSTANCE.onUserLogout();
    }

    /** Signs in with a home holding the tag "Keys" (uuid a1b2c3); returns the home screen. */
    private FamilyHomeActivity signInWithTag() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // Registers the tag's product, with its category fields and Bluetooth flag, before the
        // device that uses it is added.
        cloud.store().putProduct("al-tag", JSON.parseObject("{\"category\":\"fdq\",\"categoryCode\":\"ble_fdq\",\"hasBluetooth\":true}"));
        // The uuid is set on the device record the store returns, so the tag carries it when the
        // home is loaded.
        cloud.store().addDevice(home, "al-tag1", "Keys", "al-tag").uuid = "a1b2c3";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Waits until the family service has switched to the new home and the SDK's data cache
        // holds both the home and the tag, so the tag's name is known before sign-in.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getHomeBean(home) != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("al-tag1") != null);
        // Robolectric's ShadowMediaPlayer fails on a data source it has no info for, so the
        // default alarm ringtone is registered here with a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LoginService login = ServiceLocator.getInstance().getService(LoginService.class.getName());
        // Sign-in comes last, after the home, the tag and the ringtone are all in place.
        login.onLoginSuccess(RuntimeEnvironment.getApplication());
        return main;
    }

    @Test
    public void aTagAskingForThePhoneRingsItUntilItStopsAsking() throws InterruptedException {
        FamilyHomeActivity main = signInWithTag();
        // Publishing point 4 as true asks the phone to ring; the await polls until any
        // notification is posted.
        cloud.store().publishDps("al-tag1", Map.of("4", true));
        await(() -> shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getAllNotifications().size() > 0);
        Notification ring = shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID);
        // Compares the whole text against the formatted string resource, so the check holds if the
        // wording changes but fails on a wrong tag name.
        assertEquals(main.getString(com.tuya.smart.antlost.R.string.ty_fdq_call_phone, "Keys"),
                shadowOf(ring).getContentText().toString());
        // the notice names the tag
        assertTrue(shadowOf(ring).getContentText().toString().contains("Keys"));
        assertTrue(AntiLostExecutor.INSTANCE.findMediaPlayer.get().isPlaying());

        // Turning point 4 off must remove the find notification and stop the player; the await
        // ends once the notification is gone.
        cloud.store().publishDps("al-tag1", Map.of("4", false));
        await(() -> shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID) == null);
        assertEquals(null, shadowOf(AntiLostExecutor.INSTANCE.notificationManager).getNotification(AntiLostExecutor.NOTIFICATION_FIND_ID));
        assertTrue(!AntiLostExecutor.INSTANCE.findMediaPlayer.get().isPlaying());
    }

    /** The tag's beacon, found by the background scan the sign-in starts, rings the phone until its notification goes. */
    @Test
    public void theTagsBeaconFoundByTheBackgroundScanRingsThePhone() throws Exception {
        // The adapter is switched on before sign-in so that the background scan the sign-in starts
        // can register with the scanner shadow.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FamilyHomeActivity main = signInWithTag();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        await(() -> !scanner.getActiveScans().isEmpty());
        ShadowBluetoothLeScanner.ScanParams scan = scanner.getActiveScans().get(0);
        byte[] advert = {6, (byte) 0xFF, 0x4C, 0x00, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3};
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by reflection
        // to build a record from raw advertisement bytes.
        ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) advert);
        ScanResult found = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"),
                record, -50, 0);
        // Checks that the built result passes the scan's first filter, so the delivery below uses
        // a result the real scan would let through.
        assertTrue(scan.scanFilters().get(0).matches(found));

        // Delivers the result the way the platform does for a PendingIntent scan: as a list of
        // results under the LE scan-result extra.
        scan.pendingIntent().send(main, 0, new Intent().putExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT",
                new ArrayList<>(List.of(found))));
        // Runs the main looper's pending work so the delivered result is handled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 12001 is the notification id the alarm manager's notification is read under; the third
        // test reads the same id.
        Notification ring = shadowOf(notifications).getNotification(12001);
        assertEquals(main.getString(com.tuya.smart.antlost.R.string.ty_fdq_call_phone, "Keys"),
                shadowOf(ring).getContentText().toString());
        assertTrue(AntiLostAlarmManager.getInstance().mediaPlayerRef.get().isPlaying());

        // Firing the notification's delete intent does what a swipe-away does; it must clear the
        // notification and silence the player.
        ring.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(notifications).getNotification(12001));
        assertTrue(!AntiLostAlarmManager.getInstance().mediaPlayerRef.get().isPlaying());
    }

    /** A ringtone that cannot be opened still leaves the alarm's notification naming the tag. */
    @Test
    public void anAlarmWhoseRingtoneCannotBeOpenedStillShowsItsNotification() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new IOException("no ringtone"));
        // triggerAlarm lets the ringtone's IOException out, yet the notification must already have
        // been posted, as the next lines check.
        assertThrows(IOException.class, () -> AntiLostAlarmManager.getInstance().triggerAlarm(app, "Keys"));
        Notification ring = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12001);
        assertEquals(app.getString(com.tuya.smart.antlost.R.string.ty_fdq_call_phone, "Keys"), shadowOf(ring).getContentText().toString());
    }
}
