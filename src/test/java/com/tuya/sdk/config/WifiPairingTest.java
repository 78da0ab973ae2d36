package com.tuya.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.device.LanGatewayHost;
import com.syteno.device.WifiConfigHost;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ActivatorRequestBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Wi-Fi pairing (EZ and AP) from the activator service: token from the cloud, the use case hands
 * Wi-Fi name, password and token to the device, the device joins, the token poll finds it, success.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPairingTest {
    private CloudStandIn cloud;
    private long home;
    /**
     * JUnit makes a new instance for each test, so this log starts empty in each test but grows
     * across the runs inside one; the assertions read only its last entries.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        // A signed-in user is set up before any token is fetched.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        // Both host hooks are set through static calls, so they are cleared with null after each
        // test; otherwise a hook from one test could answer in the next.
        WifiConfigHost.listen(null);
        LanGatewayHost.serve(null);
        cloud.stop();
    }

    /**
     * Each pass advances the main looper's clock by 50 ms while sleeping only 10 ms, so tasks
     * posted with a delay become due quickly. After 1000 passes the looper clock has moved on 50
     * seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Returns the token, or "error " plus the code if the fetch failed, so a failed fetch surfaces
     * in the checks on the token instead of as a null.
     */
    private String token() throws InterruptedException {
        String[] token = new String[1];
        TyDeviceActivator.INSTANCE.fetchTokenByHome(home, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                token[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                token[0] = "error " + errorCode;
            }
        });
        await(() -> token[0] != null);
        return token[0];
    }

    /** Runs one pairing; returns the device bean or the error bean. */
    private Object pair(TyDeviceActiveModeEnum mode, String token, long timeout) throws InterruptedException {
        return pair(request(mode, token, timeout));
    }

    private ActivatorRequestBuilder request(TyDeviceActiveModeEnum mode, String token, long timeout) {
        ActivatorRequestBuilder request = new ActivatorRequestBuilder();
        request.context = RuntimeEnvironment.getApplication();
        request.activeMode = mode;
        request.homeName = "HomeNet";   // the use cases read the Wi-Fi name here,
        request.deviceId = "secret-pw"; // the Wi-Fi password here
        request.password = token;       // and the token here
        request.timeout = timeout;
        return request;
    }

    /**
     * The listener is set on the request here, so both pair overloads share it. The first answer,
     * success or error, fills the slot, ends the wait and is returned.
     */
    private Object pair(ActivatorRequestBuilder request) throws InterruptedException {
        Object[] result = new Object[1];
        request.activeListener = new ITyDeviceActiveListener() {
            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                result[0] = deviceBean;
            }

            @Override
            public void onActiveError(TyDeviceActiveErrorBean errorBean) {
                result[0] = errorBean;
            }
        };
        TyDeviceActivator.INSTANCE.getActiveManager().startActive(request);
        await(() -> result[0] != null);
        return result[0];
    }

    /**
     * Turns an error bean into its code and message for assertion messages; any other result is
     * printed with String.valueOf.
     */
    private static String describe(Object result) {
        return result instanceof TyDeviceActiveErrorBean
                ? ((TyDeviceActiveErrorBean) result).getErrCode() + " " + ((TyDeviceActiveErrorBean) result).getErrMsg()
                : String.valueOf(result);
    }

    @Test
    public void ezApAndEzNoBindDevicesJoinTheHome() throws Exception {
        // Each run gives the mode name, the mode the device hook is expected to report, and the
        // device id to add; EZ_NO_BIND is expected to reach the device as TY_EZ.
        String[][] runs = {{"EZ", "TY_EZ", "wifiEz1"}, {"AP", "TY_AP", "wifiAp1"}, {"EZ_NO_BIND", "TY_EZ", "wifiEzNb1"}};
        for (String[] run : runs) {
            home = cloud.store().addHome("Home " + run[0]); // a home's token lists all it paired
            String token = token();
            // The token must be 14 characters long, enough for the substring taken in the hook
            // below.
            assertEquals(14, token.length());
            // The hook stands in for the device joining: it logs what it was handed, adds the
            // device to the home in the cloud store and marks it activated.
            WifiConfigHost.listen((mode, ssid, password, sent) -> {
                received.add(mode + " " + ssid + " " + password + " " + sent);
                cloud.store().addDevice(home, run[2], "Lamp " + run[0], "wifiPid");
                // The log assertion below shows the sent value is the token, so characters 2 to 9
                // of the token are passed to markActivated with the device id.
                cloud.store().markActivated(sent.substring(2, 10), run[2]);
            });
            Object result = pair(TyDeviceActiveModeEnum.valueOf(run[0]), token, 60);
            assertTrue(describe(result), result instanceof DeviceBean);
            assertEquals(run[2], ((DeviceBean) result).getDevId());
            // The last log entry shows the hook got the expected mode, the Wi-Fi name from
            // homeName, the password from deviceId and the token from password.
            assertEquals(run[1] + " HomeNet secret-pw " + token, received.get(received.size() - 1));
            // After success the device must also be in the SDK's data cache, not only handed to
            // the listener.
            assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean(run[2]));
        }
    }

    /** Free-pass and gateway-router pairing: the home's gateways get the token, a device joins through one. */
    @Test
    public void freePassAndGatewayRouterDevicesJoinThroughTheHomesGateways() throws Exception {
        String[][] runs = {{"FREE_PASS", "freePass1"}, {"GW_ROUTER", "gwRouter1"}};
        for (String[] run : runs) {
            home = cloud.store().addHome("Home " + run[0]);
            String token = token();
            // Every gateway the request names is logged, but only router2 makes the device join,
            // so the pairing must not stop at router1.
            LanGatewayHost.serve((gwId, sent) -> {
                received.add(gwId + " " + sent);
                if (gwId.equals("router2")) {
                    cloud.store().addDevice(home, run[1], "Lamp " + run[0], "wifiPid");
                    cloud.store().markActivated(sent.substring(2, 10), run[1]);
                }
            });
            ActivatorRequestBuilder request = request(TyDeviceActiveModeEnum.valueOf(run[0]), token, 60);
            // The gateways come from tokenList; the request's other fields are filled just as for
            // EZ.
            request.tokenList = Arrays.asList("router1", "router2"); // the home's devices
            Object result = pair(request);
            assertTrue(describe(result), result instanceof DeviceBean);
            assertEquals(run[1], ((DeviceBean) result).getDevId());
            // Both gateways must have been handed the same token, router1 before router2.
            assertEquals(Arrays.asList("router1 " + token, "router2 " + token), received.subList(received.size() - 2, received.size()));
        }
        // without the home's devices nothing starts
        Object result = pair(request(TyDeviceActiveModeEnum.GW_ROUTER, token(), 60));
        assertEquals("10002", ((TyDeviceActiveErrorBean) result).getErrCode());
    }

    @Test
    public void aDeviceThatNeverJoinsTimesOut() throws Exception {
        // No WifiConfigHost hook is set in this test, so no device joins; with timeout 2 the
        // pairing must end in error 1006 before the await runs out.
        Object result = pair(TyDeviceActiveModeEnum.EZ, token(), 2);
        assertTrue(String.valueOf(result), result instanceof TyDeviceActiveErrorBean);
        assertEquals("1006", ((TyDeviceActiveErrorBean) result).getErrCode());
    }
}
