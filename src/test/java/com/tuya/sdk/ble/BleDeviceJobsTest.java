/*
 * Tests the BLE work of the SDK against a BleDeviceStandIn installed for a fresh MAC and UUID, and
 * a CloudStandIn that holds the home and the device's auth key. Each test is set up in start() and
 * cleaned up in stop(). The helpers build on each other: scan() starts an LE scan and makes the
 * device advertise, and scanAndPair() adds startBleConfig and returns "ok:devId" or "fail:code".
 * pairAs() and controller() set the device type before pairing, and ota() runs startBleOta. All
 * waiting goes through await(), which moves the main clock along with real time so delayed steps
 * and timeouts fire while other threads work. Assertions read back the frames the device received,
 * by code, and the cloud store's records.
 */
package com.tuya.sdk.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.syteno.cloud.OtaCloudApis;
import com.tuya.smart.bleota.activity.BleOtaUpdateActivity;
import com.tuya.smart.common.light.DevicePanelPresenter;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.BleDeviceStandIn;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.controller.impl.BleDeviceController;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.impl.TyBlueScanServiceImpl;
import com.tuya.smart.common.light.ActivatorRequestBuilder;
import com.tuya.smart.common.light.BleScanner;
import com.tuya.smart.common.light.NameInfoBean;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import org.robolectric.android.controller.ActivityController;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.sdk.device.presenter.TuyaBleDevice;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.sdk.ble.service.transfer.AbsTransferThread;
import com.tuya.sdk.ble.service.transfer.TransferService;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The BLE jobs through the SDK's BLE manager against the device and cloud stand-ins: scan,
 * pairing (connect, info, cloud register/active, pair), dp publish and report, OTA (also from the device panel's
 * firmware check through the BLE update screen); through the SDK's device controller: transparent data and
 * RSSI, and a protocol-4 device's stored big data (data channel).
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceJobsTest {
    // the BLE stack's singletons outlive a test: each test pairs its own device
    private static int count;
    /**
     * Field initialisers run for each test instance JUnit creates, so each test gets the next
     * count. The first test gives MAC "DC:23:4D:00:00:01" and UUID "uuid000000001".
     */
    private final String MAC = String.format("DC:23:4D:00:00:%02X", ++count);
    private final String UUID = "uuid00000000" + count;

    private CloudStandIn cloud;
    private BleDeviceStandIn device;
    private long home;
    /**
     * This is the scan record's device type. It stays 0 unless pairAs() or controller() sets it
     * before scanning.
     */
    private int deviceType;

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        home = cloud.store().addHome("Home");
        // The device is built with the auth key the cloud store holds for this UUID, so device and
        // cloud start from the same key.
        device = new BleDeviceStandIn(MAC, UUID, cloud.store().bleAuthKey(UUID)).install();
    }

    @After
    public void stop() {
        // Teardown stops the scan even in tests that started none, then drops the device's link,
        // then stops the cloud.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        device.disconnect();
        cloud.stop();
    }

    /**
     * Runs up to 1000 rounds of 20 ms, about 20 seconds both on the main clock and in real time.
     * It returns early once done holds. On timeout it returns quietly and leaves the failure to
     * the caller's assertions. The final idle() runs whatever the last round posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // the main clock moves with real time, so the stack's delayed steps and timeouts run
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScanDeviceBean> scan() throws InterruptedException, ReflectiveOperationException {
        List<ScanDeviceBean> found = new ArrayList<>();
        // Each call starts a new single-type scan, and the device advertises only after the scan
        // is running.
        TuyaHomeSdk.getBleOperator().startLeScan(new LeScanSetting.Builder().addScanType(ScanType.SINGLE).build(),
                found::add);
        device.advertise("blePid", deviceType);
        await(() -> !found.isEmpty());
        return found;
    }

    /** Scans the device's advert, then pairs it; answers "ok:devId" or "fail:code". */
    private String scanAndPair() throws Exception {
        return scanAndPair(Duration.ZERO);
    }

    /** As scanAndPair(), moving the main clock on by {@code silence} once the pairing has started. */
    private String scanAndPair(Duration silence) throws Exception {
        // The first scan result must be this test's device, since pairing is asked for by UUID.
        assertEquals(UUID, scan().get(0).getUuid());
        String[] answer = new String[1];
        TuyaHomeSdk.getBleManager().startBleConfig(home, UUID, null, new ITuyaBleConfigListener() {
            @Override
            public void onSuccess(DeviceBean bean) {
                answer[0] = "ok:" + bean.getDevId();
            }

            @Override
            public void onFail(String code, String msg, Object handle) {
                answer[0] = "fail:" + code;
            }
        });
        // The first wait ends as soon as the device has received any frame, which shows pairing
        // has begun; only then is the clock moved on by silence. With Duration.ZERO nothing extra
        // passes. The silent-device test passes 11 seconds here.
        await(() -> answer[0] != null || !device.received().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(silence);
        await(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Maps the result into answer[0] as "ok" or "error:code", so callers can await a non-null
     * value.
     */
    private static IResultCallback into(String[] answer) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String msg) {
                answer[0] = "error:" + code;
            }
        };
    }

    /**
     * The class is public with a public onEvent because it is registered on the SDK's event bus
     * and receives NameInfoBean events. Each entry is the display name, a space, then the detail,
     * and the tests match the first word against the devId.
     */
    public static class Reports {
        final List<String> reports = new ArrayList<>();

        public void onEvent(NameInfoBean event) {
            reports.add(event.getDisplayName() + " " + event.getDetail());
        }
    }

    @Test
    public void pairingRegistersAndActivatesTheDeviceAndBindsItWithTheLocalKey() throws Exception {
        // The answer must name the device the cloud store created for this UUID. The device must
        // then hold that devId and, as its login key, the first six characters of the cloud's
        // local key.
        String answer = scanAndPair();
        CloudStore.Device d = cloud.store().deviceByUuid(UUID);
        assertNotNull(d);
        assertEquals("ok:" + d.devId, answer);
        assertNotNull(d.pv);
        assertTrue(device.isBound());
        assertEquals(d.devId, device.getDevId());
        assertEquals(d.localKey.substring(0, 6), device.getLoginKey());
        assertTrue(TuyaHomeSdk.getBleManager().isBleLocalOnline(d.devId));
    }

    /** Pairs a device of the protocol of {@code type} (the scan record's device type). */
    private CloudStore.Device pairAs(int type) throws Exception {
        deviceType = type;
        device.setDeviceType(type);
        String answer = scanAndPair();
        CloudStore.Device d = cloud.store().deviceByUuid(UUID);
        assertEquals("ok:" + d.devId, answer);
        assertTrue(device.isBound());
        assertEquals(d.localKey.substring(0, 6), device.getLoginKey());
        return d;
    }

    @Test
    public void aProtocol1DeviceGetsItsPasswordSetThenPairsUnderTheSessionKey() throws Exception {
        pairAs(100);
        // The first three frames the device received must have codes 0, 5 and 1, in that order.
        assertEquals(java.util.Arrays.asList(0, 5, 1), device.received().stream().limit(3).map(f -> f.code).collect(java.util.stream.Collectors.toList()));
        // the pair frame decrypts to uuid + login key under the key from the device's random and the password
        assertEquals(UUID + device.getLoginKey(), new String(device.frames(1).get(0).data, StandardCharsets.UTF_8).trim());
    }

    @Test
    public void aProtocol1DeviceGetsTheTimeAsAnExtFrameAndItsDpReportIsAckedAndPublished() throws Exception {
        String devId = pairAs(100).devId;
        Reports subscriber = new Reports();
        TuyaSmartSdk.getEventBus().register(subscriber);
        try {
            // Milliseconds are rounded down to the whole second, so 1700000000123 becomes
            // 1700000000000. A time sent at second precision still counts as not earlier than the
            // start.
            long before = System.currentTimeMillis() / 1000 * 1000;
            device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{1});
            device.requestTime(false);
            device.reportDps(1);
            // Waits for all three results: a frame of code 10, a frame of code 3 and an event on
            // the bus.
            await(() -> !device.frames(10).isEmpty() && !device.frames(3).isEmpty() && !subscriber.reports.isEmpty());
            // ext 129: 13 ASCII digits of the cloud time, then the zone
            byte[] ext = device.frames(10).get(0).data;
            assertEquals((byte) 129, ext[0]);
            // The 16 bytes are the byte 129, then 13 digits, then two more bytes.
            assertEquals(16, ext.length);
            long sent = Long.parseLong(new String(ext, 1, 13, StandardCharsets.US_ASCII));
            assertTrue(sent >= before && sent <= System.currentTimeMillis());
            // The frame of code 3 the device gets after its report must be the single byte 0.
            assertArrayEquals(new byte[]{0}, device.frames(3).get(0).data);
            assertTrue(subscriber.reports.get(0), subscriber.reports.get(0).matches(devId + " .*\"1\":true.*"));
        } finally {
            TuyaSmartSdk.getEventBus().unregister(subscriber);
        }
    }

    /** S14: the SDK's handle of a paired BLE-only device is its BLE handle, whose listener hears the device's reports. */
    @Test
    public void aBleDevicesHandleHearsItsReport() throws Exception {
        JSONObject bleOnly = new JSONObject();
        bleOnly.put("bluetooth", true);
        // The product is marked bluetooth for this test only. The home detail is loaded and
        // awaited before newDeviceInstance is asked for the handle.
        cloud.store().putProduct("blePid", bleOnly);
        String devId = pairAs(100).devId;
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);
        ITuyaDevice handle = TuyaHomeSdk.newDeviceInstance(devId);
        assertTrue(handle instanceof TuyaBleDevice);
        List<String> heard = new ArrayList<>();
        handle.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dps) {
                heard.add(id + " " + dps);
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
        try {
            device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{1});
            device.reportDps(1);
            await(() -> !heard.isEmpty());
            assertTrue(heard.toString(), !heard.isEmpty() && heard.get(0).matches(devId + " .*\"1\":true.*"));
        } finally {
            // onDestroy runs even when the wait or the assertion fails.
            handle.onDestroy();
        }
    }

    /** From the home screen: a BLE-only lamp's tile tap reaches it over BLE, and its report updates its value. */
    @Test
    public void aBleLampsTileTapGoesOverBleAndItsReportUpdatesItsValue() throws Exception {
        // The lamp's schema lists dp 20, switch_led, both in schemaMap and in dpCodeSchemaMap.
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        JSONObject lamp = JSON.parseObject("{\"category\":\"dj\",\"lightStandard\":true,\"bluetooth\":true}");
        lamp.put("schemaInfo", JSON.parseObject("{\"schemaMap\":{\"20\":" + switchLed + "},\"dpCodeSchemaMap\":{\"switch_led\":"
                + switchLed + "}}"));
        cloud.store().putProduct("blePid", lamp);
        String devId = scanAndPair().substring(3);
        // The cloud keeps the switch off and the device goes into a new room "Study", so a true
        // value seen later cannot come from the cloud's record.
        cloud.store().device(devId).dps.put("20", false);
        cloud.store().saveRelation(devId, CloudStore.TYPE_DEVICE, cloud.store().addRoom(home, "Study", null),
                CloudStore.TYPE_ROOM, 1);
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The default handler is swapped for one that collects crashes from any thread. It is
        // restored in finally, so later tests see the old handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        try {
            View root = screen.get().getWindow().getDecorView();
            String name = cloud.store().device(devId).name;
            await(() -> HomeAddDevice.withText(root, name) != null);
            // the home screen's start loads are let finish: a home detail that lands after the lamp's report
            // would put the cloud's value back in the device cache
            LightsTestBase.settle();
            // Clicking the lamp's card must send dp 20 over BLE. The wait ends when the SDK's
            // cached device shows it as true.
            LightsTestBase.card(HomeAddDevice.withText(root, name)).performClick();
            await(() -> Boolean.TRUE.equals(TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps().get("20")));
            assertArrayEquals(new byte[]{20, BLEDpResponseBean.TYPE_BOOL, 0, 1, 1}, device.dps().get(20));
            // the lamp's report, not the cloud, gave the value
            assertEquals(false, cloud.store().device(devId).dps.get("20"));
            assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps().get("20"));
            // the tap asks for no answer, and its send's answer crashed no thread
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // The screen is torn down and the background loads are allowed to finish before the
            // family service is switched to family 0.
            screen.pause().stop().destroy();
            LightsTestBase.settle();
            ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        }
    }

    @Test
    public void aSecureProtocol1DeviceIsAskedUnderTheCloudKeyAndPairedUnderKey2() throws Exception {
        pairAs(102);
        // The info frame (code 0) must carry security flag 1 and the pair frame (code 1) flag 2.
        assertEquals(1, device.frames(0).get(0).securityFlag);
        assertEquals(2, device.frames(1).get(0).securityFlag);
        // Unlike the type 100 case, the pair data is compared without trim.
        assertEquals(UUID + device.getLoginKey(), new String(device.frames(1).get(0).data, StandardCharsets.UTF_8));
    }

    @Test
    public void aProtocol4DeviceIsCertifiedThroughTheCloudThenGetsA22ByteIdFieldWithTheBeaconFlag() throws Exception {
        // Certificate auth is on before pairing, so frames 21, 22 and 23 must come between the
        // first frame and the pair frame.
        device.setNeedCertAuth(true);
        CloudStore.Device d = pairAs(400);
        assertEquals(java.util.Arrays.asList(0, 21, 22, 23, 1), device.received().stream().limit(5).map(f -> f.code).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, device.frames(21).get(0).data[0]); // with the cloud's certificate
        byte[] info = device.frames(0).get(0).data;
        // The first two bytes are big-endian. For example, an MTU of 247 would be expected as 244,
        // bytes 0x00 0xF4.
        assertEquals(device.getMtu() - 3, ((info[0] & 0xFF) << 8) | (info[1] & 0xFF)); // the usable payload
        byte[] pair = device.frames(1).get(0).data;
        // The pair data is the UUID, the six-character login key, a 22-byte field that starts with
        // the devId, and one last byte. For a 13-character UUID such as uuid000000001 that is 42
        // bytes, with the devId read from offset 19.
        assertEquals(UUID.length() + 6 + 22 + 1, pair.length);
        assertEquals(d.devId, new String(pair, UUID.length() + 6, d.devId.length(), StandardCharsets.US_ASCII));
        assertEquals(0, pair[pair.length - 1]);
    }

    @Test
    public void aScannedDeviceIsListedWithItsProductNameFromTheCloud() throws Exception {
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        product.put("icon", "http://icon/lamp.png");
        cloud.store().putProduct("blePid", product);
        List<TyDiscoverDeviceData> listed = new ArrayList<>();
        BleScanner scanner = BleScanner.create();
        // Two adverts within one 60000 ms scan must produce one listed entry, named from the cloud
        // product "Desk lamp".
        scanner.startScan(java.util.Collections.singletonList(ScanType.SINGLE), 60000, listed::add);
        device.advertise("blePid", 0);
        device.advertise("blePid", 0);
        await(() -> !listed.isEmpty());
        scanner.stopScan();
        assertEquals(1, listed.size());
        assertEquals("Desk lamp", listed.get(0).getDeviceName());
        assertEquals(UUID, listed.get(0).getUuid());
    }

    @Test
    public void aScanWithNoDurationStillFindsADeviceAfterTwoMinutes() throws Exception {
        List<TyDiscoverDeviceData> listed = new ArrayList<>();
        OnScanCallback callback = listed::add;
        TyBlueScanServiceImpl service = new TyBlueScanServiceImpl();
        service.startScan(java.util.Collections.singletonList(ScanType.SINGLE), callback);
        // Two minutes of main clock pass before the device advertises, so a scan started with no
        // duration must still be running then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        device.advertise("blePid", 0);
        await(() -> !listed.isEmpty());
        service.stopScan(callback);
        assertEquals(1, listed.size());
    }

    @Test
    public void singleBleActivationThroughTheActivatorServiceAddsTheDevice() throws Exception {
        scan();
        String[] answer = new String[1];
        // setSsid carries the UUID and setTimestamp the home id, and the device must end up in
        // that home.
        ActivatorRequestBuilder request = new ActivatorRequestBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.SINGLE_BLE)
                .setSsid(UUID)
                .setTimestamp(home)
                .setActiveListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onActiveSuccess(DeviceBean bean) {
                        answer[0] = "ok:" + bean.getDevId();
                    }

                    @Override
                    public void onActiveError(TyDeviceActiveErrorBean error) {
                        answer[0] = "error";
                    }

                    @Override
                    public void onActiveLimit(TyDeviceActiveLimitBean limit) {
                        answer[0] = "limit";
                    }
                });
        TyDeviceActivator.INSTANCE.getActiveManager().startActive(request);
        await(() -> answer[0] != null);
        assertEquals("ok:" + cloud.store().deviceByUuid(UUID).devId, answer[0]);
        assertEquals(home, cloud.store().deviceByUuid(UUID).homeId);
    }

    @Test
    public void theAdvertTellsBleWifiDevicesAndWhetherTheirWifiTakes5Ghz() throws Exception {
        // Each scan() restarts the scan and the advert, so each config type is read from a fresh
        // result. Flag 1 appears only once the device also advertises itself as bound.
        assertEquals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), scan().get(0).getConfigType());
        assertEquals(0, TuyaHomeSdk.getBleManager().getConfigDeviceFlag(UUID));
        device.setWifi(false);
        assertEquals(BleConfigType.CONFIG_TYPE_WIFI.getType(), scan().get(0).getConfigType());
        assertEquals(0, TuyaHomeSdk.getBleManager().getConfigDeviceFlag(UUID));
        device.setWifi(true).setBound(true);
        ScanDeviceBean bound = scan().get(0);
        assertEquals(BleConfigType.CONFIG_TYPE_WIFI.getType(), bound.getConfigType());
        assertTrue(bound.isIsbind());
        assertEquals(1, TuyaHomeSdk.getBleManager().getConfigDeviceFlag(UUID));
    }

    @Test
    public void pairingARefusingDeviceFailsAndRemovesTheNewCloudDevice() throws Exception {
        device.setRefusePairing(true);
        // The cloud device is removed some time after the failure is reported, hence the wait
        // before checking that it is gone.
        assertEquals("fail:107", scanAndPair());
        await(() -> cloud.store().deviceByUuid(UUID) == null);
        assertEquals(null, cloud.store().deviceByUuid(UUID));
    }

    @Test
    public void aDeviceThatReportsItselfBoundIsRefusedBeforeAnyCloudRegistration() throws Exception {
        device.setBound(true);
        assertEquals("fail:125", scanAndPair());
        // No pair frame (code 1) was sent and no cloud device exists, so the refusal comes before
        // any registration.
        assertEquals(0, device.frames(1).size());
        assertEquals(null, cloud.store().deviceByUuid(UUID));
    }

    @Test
    public void aSilentDeviceFailsPairingWhenItsInfoTimesOut() throws Exception {
        device.setAnswering(false);
        // Eleven seconds of main clock pass after the first frame while the device does not
        // answer.
        assertEquals("fail:205205", scanAndPair(Duration.ofSeconds(11)));
        assertEquals(0, device.frames(1).size());
        assertEquals(null, cloud.store().deviceByUuid(UUID));
    }

    @Test
    public void publishedDpsReachTheDeviceAndItsReportComesBackAsAnEvent() throws Exception {
        String devId = scanAndPair().substring(3);
        Reports subscriber = new Reports();
        List<String> reports = subscriber.reports;
        TuyaSmartSdk.getEventBus().register(subscriber);
        try {
            String[] answer = new String[1];
            TuyaHomeSdk.getBleManager().publishDps(devId, "{\"1\":true}", into(answer));
            await(() -> answer[0] != null && !reports.isEmpty());
            assertEquals("ok", answer[0]);
            assertArrayEquals(new byte[]{1, BLEDpResponseBean.TYPE_BOOL, 0, 1, 1}, device.dps().get(1));
            assertTrue(reports.get(reports.size() - 1), reports.get(reports.size() - 1).matches(devId + " .*\"1\":true.*"));
        } finally {
            TuyaSmartSdk.getEventBus().unregister(subscriber);
        }
    }

    @Test
    public void aRequestOfferedToAFullQueueIsAnsweredWithAnError() throws Exception {
        // writing shows the transfer thread has taken the busy request and is inside forePlay.
        // release lets forePlay return at the end instead of blocking until its 5-second limit.
        CountDownLatch writing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        List<Exception> errors = new CopyOnWriteArrayList<>();
        XResponse response = new XResponse() {
            public void onCommandSuccess() { }
            public void onError(Exception e) { errors.add(e); }
        };
        XRequest busy = new XRequest(new byte[1], response) {
            @Override
            public void forePlay() {
                writing.countDown();
                try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            }
        };
        busy.setMac(MAC);
        TransferService.getInstance().addTask(busy);
        assertTrue(writing.await(5, TimeUnit.SECONDS));
        // the queue holds 40 while the first is written; one more is refused at once
        for (int i = 0; i <= AbsTransferThread.QUEUE_CAPACITY; i++) {
            XRequest request = new XRequest(new byte[1], response);
            request.setMac(MAC);
            TransferService.getInstance().addTask(request);
        }
        assertEquals(1, errors.size());
        release.countDown();
    }

    @Test
    public void aBoundDeviceThatDroppedTheLinkIsReconnectedWithItsLoginKey() throws Exception {
        String devId = scanAndPair().substring(3);
        device.disconnect();
        // The SDK must first see the device go offline, so the reconnect below is a real one.
        await(() -> !TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        assertFalse(TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        // Counts the pair frames sent so far, so the reconnect can be shown to add exactly one.
        int pairs = device.frames(1).size();
        // The ids are passed as a JSON array string, for example ["devId"].
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds("[\"" + devId + "\"]");
        await(() -> TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        assertTrue(TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
        // the reconnect pairs again and adds no cloud device
        assertEquals(pairs + 1, device.frames(1).size());
        assertEquals(1, cloud.store().devicesOfHome(home).size());
    }

    @Test
    public void aDeviceAskingForTheTimeGetsTheCloudTimestamp() throws Exception {
        scanAndPair();
        long before = System.currentTimeMillis() / 1000 * 1000;
        device.requestTime(false);
        // The answer comes as a frame of code 32785: 15 bytes, of which the first 13 are ASCII
        // digits.
        await(() -> !device.frames(32785).isEmpty());
        byte[] answer = device.frames(32785).get(0).data;
        assertEquals(15, answer.length);
        long sent = Long.parseLong(new String(answer, 0, 13, StandardCharsets.US_ASCII));
        assertTrue(sent >= before && sent <= System.currentTimeMillis());
    }

    @Test
    public void otaSendsTheWholeFileInChunksAndFinishes() throws Exception {
        scanAndPair();
        assertEquals("ok", ota(new byte[1000]));
        assertTrue(device.isOtaFinished());
        // More than one frame of code 15 shows the 1000-byte file was sent in pieces.
        assertTrue(device.frames(15).size() > 1);
        assertEquals("1.1", cloud.store().deviceByUuid(UUID).dv);
    }

    @Test
    public void aProtocol1DeviceGetsTheFileInBlocksOnTheCommandChannel() throws Exception {
        pairAs(100);
        byte[] firmware = new byte[1000];
        // Bytes of i * 7, wrapping past 255, make any misplaced or missing block show up in the
        // byte-for-byte compare.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7);
        assertEquals("ok", ota(firmware));
        assertArrayEquals(firmware, device.otaData());
        assertEquals(4, device.frames(14).size()); // 256-byte chunks
        assertEquals("1.1", cloud.store().deviceByUuid(UUID).dv);
    }

    /** Upgrades the paired device to version 1.1 with this firmware; answers "ok" or "fail:code". */
    private String ota(byte[] firmware) throws Exception {
        // The firmware is written to a temporary file because startBleOta takes a file path.
        File bin = File.createTempFile("firmware", ".bin");
        Files.write(bin.toPath(), firmware);
        String[] answer = new String[1];
        TuyaHomeSdk.getBleManager().startBleOta(UUID, 0, "1.1", bin.getAbsolutePath(), new OnBleUpgradeListener() {
            @Override
            public void onUpgrade(int percent) {
            }

            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String code, String msg) {
                answer[0] = "fail:" + code;
            }
        });
        // The wait also needs the cloud to show version 1.1, since success can be reported before
        // the new version is stored.
        await(() -> answer[0] != null && "1.1".equals(cloud.store().deviceByUuid(UUID).dv));
        return answer[0];
    }

    @Test
    public void unbindingTheDeviceLocallyLeavesItUnbound() throws Exception {
        String devId = scanAndPair().substring(3);
        ITuyaBleManager manager = TuyaHomeSdk.getBleManager();
        String[] answer = new String[1];
        // The local unbind must leave the device itself unbound, not just answer "ok".
        manager.removeDeviceLocal(devId, into(answer));
        await(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        assertFalse(device.isBound());
    }

    @Test
    public void theDevicePanelOffersTheFirmwareAndTheBleUpdateScreenSendsIt() throws Exception {
        String devId = scanAndPair().substring(3);
        byte[] firmware = new byte[600];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 3);
        // The cloud is given firmware 1.1 for this device, and its file, before the panel
        // presenter is built.
        OtaCloudApis.putFirmware(cloud, devId, 1, "1.0", "1.1", "fixes");
        OtaCloudApis.putFirmwareFile(cloud, devId, 1, firmware);
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);
        // reset clears dialogs left by earlier tests, so the latest dialog must be the one this
        // presenter shows.
        ShadowDialog.reset();
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        new DevicePanelPresenter(panel, devId);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // button1 is the dialog's positive button, and clicking it must start
        // BleOtaUpdateActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent open = shadowOf(panel).getNextStartedActivity();
        assertEquals(BleOtaUpdateActivity.class.getName(), open.getComponent().getClassName());
        // The update screen is built from the same intent the panel sent.
        BleOtaUpdateActivity update = Robolectric.buildActivity(BleOtaUpdateActivity.class, open).setup().get();
        View upgrade = update.findViewById(com.tuya.smart.bluemesh.R.id.btn_ota_operation);
        await(() -> upgrade.getVisibility() == View.VISIBLE);
        // Once flashed, the device comes back with the new firmware's version.
        device.setVersions(new int[]{1, 1}, new int[]{2, 2}, new int[]{1, 0});
        upgrade.performClick();
        // The screen closes when the device has the file; the new version reaches the cloud after that.
        await(() -> update.isFinishing() && "1.1".equals(cloud.store().deviceByUuid(UUID).dv));
        assertTrue(device.isOtaFinished());
        assertEquals("1.1", cloud.store().deviceByUuid(UUID).dv);
        assertTrue(update.isFinishing());
        // Opened again, the firmware page finds the device up to date: the cloud's firmware runs 1.1 now.
        BleOtaUpdateActivity again = Robolectric.buildActivity(BleOtaUpdateActivity.class, open).setup().get();
        TextView latest = again.findViewById(com.tuya.smart.bluemesh.R.id.tv_ota_latest);
        await(() -> latest.getVisibility() == View.VISIBLE);
        assertEquals("V1.1\n", latest.getText().toString());
    }

    /** Pairs the device of protocol {@code type} through the SDK's device controller, as the BLE manager does. */
    private BleDeviceController controller(int type) throws Exception {
        deviceType = type;
        device.setDeviceType(type);
        // The home id is set on the manager directly because the controller is driven without
        // startBleConfig.
        TuyaBleManager.INSTANCE.setHomeId(home);
        ControllerBean bean = new ControllerBean();
        bean.address = MAC;
        bean.uuid = UUID;
        bean.productId = "blePid";
        bean.deviceType = type;
        BleDeviceController controller = new BleDeviceController();
        controller.setControllerBean(bean);
        String[] answer = new String[1];
        // Only the final result is recorded: "ok" on success, "fail:code" on error.
        controller.registerBleActivatorListener(new OnBleConfigListener() {
            public void onConnectStatusChanged(String devId, String status) { }
            public void onConfigSuccess(String uuid, DeviceBean deviceBean) { answer[0] = "ok"; }
            public void onError(String devId, String uuid, String devName, boolean isForce, String code, String msg,
                                ConfigErrorBean errorBean) { answer[0] = "fail:" + code; }
        });
        controller.activator();
        await(() -> answer[0] != null);
        assertEquals("ok", answer[0]);
        return controller;
    }

    private static DataChannelListener channelInto(String[] answer) {
        return new DataChannelListener() {
            public void onFail(int code, String msg) { answer[0] = "fail:" + code; }
            public void onSuccess(String name) { answer[0] = "ok"; }
        };
    }

    @Test
    public void transparentDataGoesBothWaysAsCode35AndTheLinkRssiIsRead() throws Exception {
        // The RSSI is set before pairing. The requestRssi callback below stores null on failure,
        // so await keeps waiting.
        device.setRssi(-71);
        BleDeviceController controller = controller(0);
        List<byte[]> heard = new ArrayList<>();
        controller.registerTransferListener(heard::add);
        device.sendTransferData(new byte[]{9, 8, 7});
        String[] sent = new String[1];
        controller.publishTransferData(new byte[]{1, 2, 3}, into(sent));
        Integer[] rssi = new Integer[1];
        controller.requestRssi((ok, value) -> rssi[0] = ok ? value : null);
        await(() -> !heard.isEmpty() && sent[0] != null && rssi[0] != null);
        assertArrayEquals(new byte[]{9, 8, 7}, heard.get(0));
        assertEquals("ok", sent[0]);
        assertArrayEquals(new byte[]{1, 2, 3}, device.transferData().get(0));
        assertEquals(Integer.valueOf(-71), rssi[0]);
    }

    @Test
    public void aProtocol4DevicesStoredRecordsComeInBulksAndReachTheCloudThenTheDeviceClearsThem() throws Exception {
        device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{1});
        device.putDp(2, BLEDpResponseBean.TYPE_VALUE, new byte[]{0, 0, 0, 42});
        // Two records, 60 seconds apart, are stored after the dps set above.
        device.storeRecord(1700000000L, 1);
        device.storeRecord(1700000060L, 2);
        BleDeviceController controller = controller(400);
        String devId = cloud.store().deviceByUuid(UUID).devId;
        String[] answer = new String[1];
        controller.startDataChannel(devId, 1, channelInto(answer));
        // The frame of code 10 marks the end of the transfer, and the wait needs it as well as the
        // answer.
        await(() -> answer[0] != null && !device.frames(10).isEmpty());
        assertEquals("ok", answer[0]);
        assertEquals(2, device.frames(8).size()); // 25 bytes in bulks of 16
        assertEquals(true, cloud.store().device(devId).dps.get("1"));
        assertEquals(42, cloud.store().device(devId).dps.get("2"));
        // The device's stored data must be empty once the transfer has reached the cloud.
        assertEquals(0, device.bigDataSize());
    }

    @Test
    public void aSecondTransferStartedWhileOneRunsIsRefusedAndTheFirstStillEnds() throws Exception {
        device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{1});
        device.storeRecord(1700000000L, 1);
        BleDeviceController controller = controller(400);
        String devId = cloud.store().deviceByUuid(UUID).devId;
        String[] first = new String[1];
        String[] second = new String[1];
        controller.startDataChannel(devId, 1, channelInto(first));
        // The second start is made at once, while the first is running; its failure is checked
        // only after the first ends.
        controller.startDataChannel(devId, 1, channelInto(second));
        await(() -> first[0] != null);
        assertEquals("fail:205108", second[0]);
        assertEquals("ok", first[0]);
    }

    @Test
    public void aTransferThatTimedOutResumesAfterTheBulksAlreadyKept() throws Exception {
        device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{1});
        device.putDp(2, BLEDpResponseBean.TYPE_VALUE, new byte[]{0, 0, 0, 42});
        device.storeRecord(1700000000L, 1);
        device.storeRecord(1700000060L, 2);
        // The device skips bulk 1 once, so the first run stalls after two bulk frames and fails
        // once 11 seconds of clock have passed.
        device.skipBulkOnce(1);
        BleDeviceController controller = controller(400);
        String devId = cloud.store().deviceByUuid(UUID).devId;
        String[] answer = new String[1];
        controller.startDataChannel(devId, 1, channelInto(answer));
        await(() -> device.frames(8).size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await(() -> answer[0] != null);
        assertEquals("fail:205107", answer[0]);
        answer[0] = null;
        controller.startDataChannel(devId, 1, channelInto(answer));
        await(() -> answer[0] != null && !device.frames(10).isEmpty());
        assertEquals("ok", answer[0]);
        // the second run asks for bulk 1 only: bulk 0 was kept
        assertEquals(java.util.Arrays.asList(0, 1, 1), device.frames(8).stream().map(f -> f.data[3] & 0xFF)
                .collect(java.util.stream.Collectors.toList()));
        // Both records' dps still reach the cloud, even though the transfer ran in two parts.
        assertEquals(true, cloud.store().device(devId).dps.get("1"));
        assertEquals(42, cloud.store().device(devId).dps.get("2"));
    }
}
