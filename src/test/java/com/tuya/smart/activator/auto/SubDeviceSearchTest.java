/*
 * Robolectric tests of the gateway sub-device search, run against a CloudStandIn server and the
 * shared MqttStandIn. Each test adds a home with a gateway whose protocolAttribute is 2, reaches
 * SubDeviceConfigSearchActivity through the gateway chooser, and waits for a protocol 26 message
 * to that gateway. It then changes the cloud data, publishes a protocol 26 report from the
 * gateway, and checks the search page's devices list or its status text. The first test starts the
 * flow directly with DeviceTypePresenter; the other two go from the home screen through
 * HomeAddDevice and the entrance's category list.
 */
package com.tuya.smart.activator.auto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.sub.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.kit.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceTypePresenter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A Zigbee sub-device category with a Zigbee gateway in the home: the gateway choice -> the gateway's sub-device
 * search asks the gateway (MQTT 26) to search, and the sub-device the gateway reports is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubDeviceSearchTest {
    private CloudStandIn cloud;
    /**
     * Every activity built through show(), including those HomeAddDevice opens through this::show,
     * so stop() can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        LightsTestBase.settle(); // the home screen's answers still on their way land in this test
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    /**
     * Polls at most 1000 times, each time advancing the main looper 20 ms and sleeping 10 ms;
     * unlike the bind test's version it ends without a final idle().
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void theSubDeviceTheGatewayReportsIsListed() throws Exception {
        long home = cloud.store().addHome("Sub home");
        // The gateway is added with no product id, and protocolAttribute 2 is set on the record
        // the store returns.
        cloud.store().addDevice(home, "sg-gw-1", "Zigbee gateway", null).protocolAttribute = 2;
        boolean[] loaded = {false};
        // The home's detail is loaded into the SDK and the flag waited on before the family switch
        // and the chooser run.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> loaded[0]);
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(home, "Sub home");
        CategoryLevelThirdBean category = new CategoryLevelThirdBean();
        // The category's only link mode is ZIGSUB, and the next started intent is expected to open
        // DeviceGatewayChooseActivity.
        category.setLinkModeTypes(List.of(ConfigModeEnum.ZIGSUB.getType()));
        DeviceTypePresenter.startConfigFlow(show(Activity.class, new Intent()), category, null, null, null, false);
        DeviceGatewayChooseActivity chooser = show(DeviceGatewayChooseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Row 0 is the home's only gateway; clicking it starts the search page from the chooser,
        // so that intent is read from the chooser's shadow.
        shadowOf((ListView) chooser.findViewById(com.tuya.smart.activator.ui.kit.R.id.lv_config_devices)).performItemClick(0);
        SubDeviceConfigSearchActivity search = show(SubDeviceConfigSearchActivity.class, shadowOf(chooser).getNextStartedActivity());

        // The sub-device and its product are added only after the search request has been seen, so
        // the report below is what brings the device onto the page.
        await(() -> MqttStandIn.shared().sentToDevices().stream().anyMatch(m -> m.getIntValue("protocol") == 26
                && "sg-gw-1".equals(m.getString("devId")) && "start".equals(m.getJSONObject("data").getString("cmd"))));
        cloud.store().putProduct("sg-sensor", JSON.parseObject("{\"category\":\"mcs\",\"hasZigBee\":true}"));
        cloud.store().addDevice(home, "sg-sub-1", "Door sensor", "sg-sensor").meshId = "sg-gw-1";
        // The gateway's report lists devIds; meshId ties "sg-sub-1" to this gateway in the store,
        // and the page is expected to show its name.
        MqttStandIn.shared().publish(26, "sg-gw-1", JSON.parseObject("{\"devIds\":[\"sg-sub-1\"]}"));
        // devices is read as a view group of TextViews, so one child means exactly one listed row.
        await(() -> search.devices.getChildCount() == 1);
        assertEquals("Door sensor", ((TextView) search.devices.getChildAt(0)).getText().toString());
    }

    /** From the home screen's "+": a Zigbee category, the home's gateway, its sub-device search (asked over MQTT). */
    private SubDeviceConfigSearchActivity openSearch(long home, String gateway) throws Exception {
        // The waits below match on devId, so each caller's own gateway id (sg-gw-2, sg-gw-3) picks
        // out only its own messages.
        cloud.store().addDevice(home, gateway, "Zigbee gateway", null).protocolAttribute = 2;
        // The category carries the ZIGSUB link mode, and the click on it below is expected to lead
        // to the gateway chooser.
        cloud.categories.add("Sensors", "Zigbee", "Door sensor", "mcs", ConfigModeEnum.ZIGSUB.getType());
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Both the family switch and the SDK's copy of the gateway must be in place before the
        // entrance is opened.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean(gateway) != null);
        // this::show fits HomeAddDevice.Screens, so every screen the helper opens is recorded here
        // and destroyed in stop().
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        RecyclerView categories = entrance.findViewById(com.tuya.smart.activator.entrance.R.id.rv_config_level2);
        // Waits for exactly two level-two items and clicks the one at position 1.
        await(() -> categories.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs; the 1080 by 1920 layout that follows creates the
        // holders, so position 1 can be found.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] opened = new Intent[1];
        // Polled instead of read once, so an intent queued only after more looper time is still
        // caught.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DeviceGatewayChooseActivity chooser = show(DeviceGatewayChooseActivity.class, opened[0]);
        shadowOf((ListView) chooser.findViewById(com.tuya.smart.activator.ui.kit.R.id.lv_config_devices)).performItemClick(0);
        SubDeviceConfigSearchActivity search = show(SubDeviceConfigSearchActivity.class, shadowOf(chooser).getNextStartedActivity());
        await(() -> MqttStandIn.shared().sentToDevices().stream().anyMatch(m -> m.getIntValue("protocol") == 26
                && gateway.equals(m.getString("devId"))));
        return search;
    }

    /** A device the gateway reports and the cloud doesn't know is passed over, the next is listed. */
    @Test
    public void aReportedDeviceTheCloudDoesNotKnowIsPassedOver() throws Exception {
        long home = cloud.store().addHome("Sub home");
        SubDeviceConfigSearchActivity search = openSearch(home, "sg-gw-2");
        // The first report names an id the store has no device for; settle() lets that lookup
        // finish before the real device is added, so the single row can only come from the second
        // report.
        MqttStandIn.shared().publish(26, "sg-gw-2", JSON.parseObject("{\"devIds\":[\"sg-ghost\"]}"));
        LightsTestBase.settle();
        cloud.store().putProduct("sg-sensor", JSON.parseObject("{\"category\":\"mcs\",\"hasZigBee\":true}"));
        cloud.store().addDevice(home, "sg-sub-2", "Window sensor", "sg-sensor").meshId = "sg-gw-2";
        MqttStandIn.shared().publish(26, "sg-gw-2", JSON.parseObject("{\"devIds\":[\"sg-sub-2\"]}"));
        await(() -> search.devices.getChildCount() == 1);
        assertEquals("Window sensor", ((TextView) search.devices.getChildAt(0)).getText().toString());
    }

    /** A reported device the cloud refuses with a numeric code (the gateway's sub-device limit) shows that refusal. */
    @Test
    public void aNumericRefusalOfAReportedDeviceReachesTheSearchPage() throws Exception {
        long home = cloud.store().addHome("Sub home");
        SubDeviceConfigSearchActivity search = openSearch(home, "sg-gw-3");
        // Registered after the search is open, so every later tuya.m.device.get answers with error
        // "7"; "sg-sub-3" is never added to the store.
        cloud.register("tuya.m.device.get", (r, s) -> {
            throw new CloudStore.ApiError("7", "the gateway takes no more sub-devices");
        });
        MqttStandIn.shared().publish(26, "sg-gw-3", JSON.parseObject("{\"devIds\":[\"sg-sub-3\"]}"));
        String overLimit = search.getString(R.string.current_sub_devices_over_the_limit);
        // contentEquals compares against the status text by its characters, since getText may
        // return a styled CharSequence.
        await(() -> overLimit.contentEquals(search.status.getText()));
        assertEquals(overLimit, search.status.getText().toString());
    }
}
