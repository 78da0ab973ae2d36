package com.tuya.smart.activator.auto.ui.mesh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared start of the mesh add dialog tests: the cloud stand-in, a signed-in session and a current home of the test's own. */
public abstract class MeshDialogTestBase {
    protected CloudStandIn cloud;
    protected long home;
    protected ActivityController<?> screen;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stop() {
        // The screen is destroyed first, so its callbacks cannot touch caches being cleared below;
        // it is null in tests that never set it.
        if (screen != null) screen.pause().stop().destroy();
        for (CloudStore.Device d : cloud.store().devicesOfHome(home)) {
            TuyaDevListCacheManager.getInstance().removeDev(d.devId);
        }
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        // Switching to home 0 clears the current home, so the next test's home is not mixed with
        // this one.
        family().switchFamily(0, "");
        // Pending main-looper work runs while the cloud is still up, before `cloud.stop()`.
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    /** A new home in the cloud, loaded by the SDK and made the current one. */
    protected void openHome(String name) throws InterruptedException {
        home = cloud.store().addHome(name);
        // A one-element array lets the anonymous callback set a flag the method can read.
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            // On error the flag stays false, so `await` runs out its rounds and the method goes on
            // without the home loaded.
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);
        family().switchFamily(home, name);
    }

    private static AbsFamilyService family() {
        return ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    /**
     * Runs at most 400 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms in real
     * time for work on other threads. That is 20 s of looper time at most. It returns quietly if
     * the condition never holds, so the assertion that follows is what fails.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
