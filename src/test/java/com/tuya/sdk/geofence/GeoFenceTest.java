/*
 * The first test loads the signed-in user's fences through batchRegisterGeoFenceFromRemote and
 * checks that GeoFenceReceiver is declared. It then feeds an enter, and after signing out an exit,
 * straight into GeoFenceTriggerManager, reading what reached the server's geoFences.reports. The
 * second test replaces GoogleGeoFenceOperate's context and GeofencingClient with a dynamic proxy
 * that records each request id, then adds a fence, removes all and adds it again. @Before starts
 * CloudStandIn, points TuyaSmartNetWork at it and signs a user in through loginSuccess; @After
 * signs out and stops the server.
 */
package com.tuya.sdk.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Tasks;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.geofence.google.GeoFenceReceiver;
import com.tuya.sdk.geofence.google.GeoFenceTriggerManager;
import com.tuya.sdk.geofence.google.GoogleGeoFenceOperate;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.sdk.api.OnTuyaGeoFencesListener;
import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Geofences (S12): the user's fences come from the cloud; a transition is reported while signed in, not after sign-out. */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceTest {

    private CloudStandIn cloud;

    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-geo");
        user.setSid("sid-geo");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stopCloud() {
        // Signs out here as well, because the second test never signs out and the first does so
        // only after its earlier assertions have passed.
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    @Test
    public void fencesComeFromTheCloudAndTransitionsAreReportedWhileSignedIn() throws InterruptedException {
        cloud.geoFences.add("fence-1", "{\"lat\":30.1,\"lon\":120.2,\"radius\":200}");
        List<String> ids = new ArrayList<>();
        TuyaLightSdk.getGeoFenceInstance().batchRegisterGeoFenceFromRemote(new OnTuyaGeoFencesListener() {
            @Override
            public void onSuccess(ArrayList<TuyaGeoFence> fences) {
                fences.forEach(fence -> ids.add(fence.getFenceId()));
            }

            @Override
            public void onError(String message) {
                // Errors land in the same list, so the equality check below shows the message.
                ids.add("error:" + message);
            }
        });
        // At most 250 rounds of idle plus 20 ms, about 5 s, until the listener has added anything.
        for (int i = 0; i < 250 && ids.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("fence-1"), ids);
        // Play services sends each transition to the fences' broadcast receiver, which the app declares
        Intent transition = new Intent(RuntimeEnvironment.getApplication(), GeoFenceReceiver.class);
        // An explicit Intent for GeoFenceReceiver resolves to exactly one receiver only when the
        // app's manifest declares it.
        assertEquals(1, RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(transition, 0).size());

        // Same request id and circle as the cloud's fence-1, reacting to both entering and
        // leaving.
        Geofence fence = new Geofence.Builder().setRequestId("fence-1").setCircularRegion(30.1, 120.2, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        // The report reaches the server as the fence id and the transition joined by a colon, as
        // in fence-1:enter.
        GeoFenceTriggerManager.getInstance().trigger(Geofence.GEOFENCE_TRANSITION_ENTER, fence);
        for (int i = 0; i < 250 && cloud.geoFences.reports.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("fence-1:enter"), cloud.geoFences.reports);

        // signed out: the exit is not reported (the fence is dropped instead)
        TuyaHomeSdk.getUserInstance().logout(null);
        GeoFenceTriggerManager.getInstance().trigger(Geofence.GEOFENCE_TRANSITION_EXIT, fence);
        // Nothing should arrive, so there is no condition to poll. A fixed 300 ms wait and one
        // idle give any report time to show up before the list is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fence-1:enter"), cloud.geoFences.reports);
    }

    /** Fences removed all at once and added again from the removal's answer are registered with Play services again. */
    @Test
    public void fencesAddedAgainAfterRemovingAllAreRegisteredAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleGeoFenceOperate fences = (GoogleGeoFenceOperate) GoogleGeoFenceOperate.getInstance();
        List<String> registered = new ArrayList<>();
        // Play services, which accepts every request
        fences.mContext = RuntimeEnvironment.getApplication();
        // Every call returns Tasks.forResult(null), an already completed successful Task, so
        // success listeners fire. Only addGeofences is recorded, by the id of the request's first
        // fence.
        fences.mGeoFencingClient = (GeofencingClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GeofencingClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addGeofences")) {
                        registered.add(((GeofencingRequest) args[0]).getGeofences().get(0).getRequestId());
                    }
                    return Tasks.forResult(null);
                });
        try {
            LocationInfo info = new LocationInfo();
            info.setGeoFenceId("fence-again");
            info.setLat(30.1);
            info.setLng(120.2);
            info.setGeoFenceRadius(200);
            OnTuyaGeoFenceStatusListener ignored = new OnTuyaGeoFenceStatusListener() {
                public void onSuccess() { }
                public void onFail(Exception e) { }
            };
            fences.addGeoFence(Geofence.GEOFENCE_TRANSITION_ENTER, info, ignored);
            // Idles so the listeners that the completed Tasks post to the main looper run before
            // the next step.
            shadowOf(Looper.getMainLooper()).idle();
            fences.removeAllGeoFence(new OnTuyaGeoFenceStatusListener() {
                public void onSuccess() { fences.addGeoFence(Geofence.GEOFENCE_TRANSITION_ENTER, info, ignored); }
                public void onFail(Exception e) { }
            });
            shadowOf(Looper.getMainLooper()).idle();
            // One id comes from the first add and one from the add made in the removal's success
            // listener.
            assertEquals(List.of("fence-again", "fence-again"), registered);
            // The removal cleared the first fence, so only the re-added one is counted.
            assertEquals(1, fences.getGeoFenceCount());
        } finally {
            // Clears the proxy from the singleton so later tests do not reach it.
            fences.mGeoFencingClient = null;
        }
    }
}
