/*
 * Walks the add-device route to the category picker under Robolectric, with a CloudStandIn serving
 * categories to a logged-in user. It checks the picker's rows and the screen that a tapped
 * category opens. Rows are read through row, which creates and binds a view holder directly, so no
 * layout pass is needed. await polls the main looper. Opened screens go into screens so @After can
 * destroy them, let pending answers land, reset the current home and stop the cloud.
 */
package com.tuya.smart.activator.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ActivatorState;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The add-device category picker: the "+" menu's add_device route -> add-device screen -> config_device route ->
 * entrance, whose DeviceTypePresenter shows the cloud's tabs and a tab's categories (ActivatorAllHandRightAdapter:
 * group titles and category rows); a tapped category's detail
 * from the cloud starts its pairing flow (an EZ category: the choose Wi-Fi screen).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPairingTest {
    private CloudStandIn cloud;
    private long home;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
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
        // Resets the current home so this test's home does not carry into the next test.
        family().switchFamily(0, "");
        cloud.stop();
    }

    private static AbsFamilyService family() {
        return ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs 20 ms of looper time and sleeps 10 ms. After 1000 rounds (about 10 s of
        // real time) it stops without failing, and unlike the scan test's await it does no final
        // idle.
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

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The category list's row at this position, as its adapter makes and binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with the view type at that position, so a group title and a
        // category row each get their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedCategoryOfTheChosenTabOpensItsPairingFlow() throws Exception {
        // Two categories in two tabs. Each tab's list then has two items: the group title and its
        // category row.
        cloud.categories.add("Lighting", "Bulbs", "Bulb", "dj", ConfigModeEnum.BLE.getType());
        cloud.categories.add("Sockets", "Plugs", "Plug", "cz", ConfigModeEnum.EZ.getType());
        // The route needs an activity to start from, so a bare Activity serves as its context.
        UrlRouter.execute(UrlRouter.makeBuilder(show(Activity.class, new Intent()), "add_device"));
        AddDeviceActivity add = show(AddDeviceActivity.class, next());
        // Tapping cl_add_light fires the route that opens the entrance.
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light).performClick();
        Intent intent = next();
        assertEquals(ActivatorEntranceActivity.class.getName(), intent.getComponent().getClassName());
        ActivatorEntranceActivity entrance = show(ActivatorEntranceActivity.class, intent);
        RecyclerView tabs = entrance.findViewById(R.id.rv_config_level1);
        RecyclerView categories = entrance.findViewById(R.id.rv_config_level2);
        await(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("Bulbs", text(row(categories, 0), R.id.tv_config_type_name_text));
        assertEquals("Bulb", text(row(categories, 1), R.id.tv_config_right_item));

        // Selects the second tab. The wait lasts until the right-hand list rebinds to the Sockets
        // tab's row.
        entrance.leftClick(1);
        await(() -> "Plug".equals(text(row(categories, 1), R.id.tv_config_right_item)));
        assertEquals("Plugs", text(row(categories, 0), R.id.tv_config_type_name_text));
        // A freshly bound row carries its click handler, so tapping it fetches the category's
        // detail from the cloud.
        row(categories, 1).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        assertEquals(WifiChooseActivity.class.getName(), opened[0].getComponent().getClassName());
        // The tapped category is left in ActivatorState for the pairing flow.
        assertEquals("Plug", ActivatorState.INSTANCE.getCategoryBean().getName());
    }

    /** From the home screen's "+": an EZ category's choose Wi-Fi screen asks about a password with a space before pairing. */
    @Test
    public void aWifiPasswordWithASpaceIsAskedAboutBeforeThePairingStarts() throws Exception {
        cloud.categories.add("Sockets", "Plugs", "Plug", "cz", ConfigModeEnum.EZ.getType());
        FamilyHomeActivity main = show(FamilyHomeActivity.class, new Intent());
        // The entrance is opened only after the new home is current.
        await(() -> family().getCurrentHomeId() == home);
        ActivatorEntranceActivity entrance = HomeAddDevice.openEntrance(main, this::show);
        RecyclerView categories = entrance.findViewById(R.id.rv_config_level2);
        await(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, 1).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = next()) != null);
        WifiChooseActivity choose = show(WifiChooseActivity.class, opened[0]);
        ((EditText) choose.findViewById(com.tuya.smart.activator.ui.body.R.id.et_wifi_ssid)).setText("HomeNet");
        ((EditText) choose.findViewById(com.tuya.smart.activator.ui.body.R.id.et_wifi_password)).setText("fern 9");
        // The password "fern 9" contains a space, so Next raises a dialog instead of starting
        // pairing.
        choose.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_wifi_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        View decor = asked.getWindow().getDecorView();
        assertNotNull(HomeAddDevice.withText(decor, choose.getString(com.tuya.smart.activator.ui.kit.R.string.ty_add_network_blank)));
        // While the dialog is open, nothing has been started.
        assertNull(next());

        // Choosing to go on past the warning starts the pairing screen.
        HomeAddDevice.withText(decor, choose.getString(com.tuya.smart.activator.ui.kit.R.string.ty_add_network_nocode_goon)).performClick();
        await(() -> (opened[0] = next()) != null);
        assertEquals(DeviceActivatorActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
