/*
 * Takes one light scene through the manager's calls against a CloudStandIn server: it is created
 * in a room, read by detail, renamed, and listed. The home's scenes are then listed again with the
 * API URL pointing where nothing answers. Each step waits for its callback by pumping the main
 * looper, and the later steps use the code the cloud gave the created scene. The final step shows
 * that a failed list request answers with the list saved from the previous successful one rather
 * than with an error.
 */
package com.tuya.sdk.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The light-scene manager (G1): create, detail, edit and list through the cloud, and the list kept for a failed request. */
@RunWith(RobolectricTestRunner.class)
public class LightSceneManagerTest {

    private CloudStandIn cloud;
    private long home;
    private final ITuyaLightSceneManager scenes = TuyaLightSceneSdk.getTuyaLightSceneManagerInstance();

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // Every scene below is created in this home, and its id is passed with each manager call.
        home = cloud.store().addHome("Home");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered (five seconds at most); answers it. */
    private static Object await(Object[] answer) throws InterruptedException {
        // Returns whatever is in the slot, or null if nothing answered in time, so callers can
        // cast it or assert on it directly.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer[0];
    }

    /**
     * Generic, so one helper serves the bean, list and edit callbacks. A failure is stored as the
     * "error:" string, which makes the casts below throw instead of passing unnoticed.
     */
    private static <T> ITuyaLightResultCallback<T> into(Object[] answer) {
        return new ITuyaLightResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    @Test
    public void sceneIsCreatedReadEditedAndListed() throws InterruptedException {
        Object[] created = new Object[1];
        // as the app's scene editor calls it: the room, the name, the icon
        long room = cloud.store().addRoom(home, "Office", null);
        // The room id is passed as a string, and the same string must come back as the stored
        // scene's parentRegionId, as checked below.
        scenes.createLightScene(home, String.valueOf(room), "Reading", "icon-1", new ArrayList<>(), into(created));
        assertTrue(String.valueOf(await(created)), created[0] instanceof TuyaLightSceneBean);
        String code = ((TuyaLightSceneBean) created[0]).getCode();
        assertEquals("Reading", cloud.store().scene(code).getString("name"));
        assertEquals("icon-1", cloud.store().scene(code).getString("icon"));
        assertEquals(String.valueOf(room), cloud.store().scene(code).getString("parentRegionId"));

        Object[] detail = new Object[1];
        scenes.getLightSceneDetail(home, code, into(detail));
        TuyaLightSceneBean read = (TuyaLightSceneBean) await(detail);
        assertEquals("Reading", read.getName());
        // A scene read through the detail call is expected to report isCached as true.
        assertTrue(read.isCached());

        read.setName("Reading lamp");
        Object[] edited = new Object[1];
        // The bean sent for editing is the one read back by detail, so it carries the cloud's
        // code. The count check below shows that the edit changed the existing scene instead of
        // adding a second one.
        scenes.editLightScene(home, read, into(edited));
        await(edited);
        assertEquals("Reading lamp", cloud.store().scene(code).getString("name"));
        assertEquals(1, cloud.store().scenesOf(home, null).size());

        Object[] listed = new Object[1];
        scenes.getAllLightSceneList(home, into(listed));
        @SuppressWarnings("unchecked")
        List<TuyaLightSceneBean> list = (List<TuyaLightSceneBean>) await(listed);
        assertEquals(1, list.size());
        assertEquals("Reading lamp", list.get(0).getName());

        // with no cloud to answer, the list saved by the last answer comes back
        TuyaSmartNetWork.setApiUrl("http://127.0.0.1:1");
        Object[] offline = new Object[1];
        scenes.getAllLightSceneList(home, into(offline));
        // Waits like any other call. Only the shape of the answer tells a kept list apart from an
        // "error:" string.
        Object kept = await(offline);
        assertTrue(String.valueOf(kept), kept instanceof List);
        // The kept list holds the scene under its cloud code, so it is the list from the
        // successful call above and not an empty default.
        assertEquals(code, ((TuyaLightSceneBean) ((List<?>) kept).get(0)).getCode());
    }
}
