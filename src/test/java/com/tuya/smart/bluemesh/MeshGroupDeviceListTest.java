/*
 * Builds a home with three mesh nodes and one group in the cloud store and loads it into the SDK
 * caches. It then opens MeshGroupListActivity through the intent startEdit starts and checks its
 * two lists. The group holds one lamp. The other lamp shares the group's category and is the only
 * candidate; the plug's category differs. Tapping the candidate moves it into the group list, and
 * cancel finishes the screen. Teardown drops the devices and the home from the SDK's shared caches
 * so later tests do not see them.
 */
package com.tuya.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The mesh group's device list: members and candidates from the mesh, a tap moves a device, cancel closes unchanged. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupDeviceListTest {
    private CloudStandIn cloud;
    private long home;
    private ActivityController<MeshGroupListActivity> screen;

    @Before
    public void start() {
        // A cloud server is started for each test, and the SDK's API url and session are pointed
        // at it.
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stop() {
        // The screen is null when the test failed before opening it.
        if (screen != null) screen.destroy();
        for (String devId : new String[]{"mg-lamp1", "mg-lamp2", "mg-plug"}) {
            TuyaDevListCacheManager.getInstance().removeDev(devId);
        }
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        cloud.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), draining the main looper each time
     * so posted callbacks run. It returns quietly on timeout and leaves the following assertions
     * to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Adds a device of product p1 on the shared mesh id, with the given node id and category.
     */
    private void node(String devId, String name, String nodeId, String category) {
        CloudStore.Device d = cloud.store().addDevice(home, devId, name, "p1");
        d.meshId = "mesh-group-list";
        d.nodeId = nodeId;
        d.category = category;
    }

    @Test
    public void theGroupsMembersAndCandidatesAreListedAndATapMovesOne() throws InterruptedException {
        home = cloud.store().addHome("Mesh group home");
        node("mg-lamp1", "Lamp one", "0101", "1001");
        node("mg-lamp2", "Lamp two", "0102", "1001");
        node("mg-plug", "Plug", "0103", "2001");
        // The group sits on the same mesh id with local id 8002 and starts with lamp one as its
        // only member.
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Mesh lamps", "p1", 3);
        group.meshId = "mesh-group-list";
        group.localId = "8002";
        group.devIds.add("mg-lamp1");
        boolean[] loaded = {false};
        // Loading the home detail through the SDK brings the home, its devices and its group into
        // the SDK's caches before the screen opens.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);

        // startEdit only starts an activity on the application. The started intent is taken back
        // to build the screen, so the screen gets the extras startEdit writes. The last argument,
        // 1001, is the lamps' category.
        MeshGroupListActivity.startEdit(org.robolectric.RuntimeEnvironment.getApplication(), "p1", "mesh-group-list", group.id, "1001");
        screen = Robolectric.buildActivity(MeshGroupListActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MeshGroupListActivity list = screen.get();
        // loaded is a field of the screen, polled until its lists are filled.
        await(() -> list.loaded);
        ListView inGroup = list.findViewById(R.id.lv_mesh_group_selected);
        ListView canJoin = list.findViewById(R.id.lv_mesh_group_candidates);
        assertEquals(1, inGroup.getAdapter().getCount());
        assertEquals("Lamp one", inGroup.getAdapter().getItem(0));
        // the plug's vendor id is not the group's
        assertEquals(1, canJoin.getAdapter().getCount());
        assertEquals("Lamp two", canJoin.getAdapter().getItem(0));

        // Clicking position 0 of the candidates moves lamp two: the group list grows to 2 and the
        // candidate list empties.
        canJoin.performItemClick(null, 0, 0);
        assertEquals(2, inGroup.getAdapter().getCount());
        assertEquals(0, canJoin.getAdapter().getCount());
        // Cancel is expected to finish the screen.
        list.findViewById(R.id.btn_mesh_group_cancel).performClick();
        assertTrue(list.isFinishing());
    }
}
