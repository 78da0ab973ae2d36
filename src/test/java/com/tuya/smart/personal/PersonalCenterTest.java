package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.syteno.cloud.CloudStandIn;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.com.personal_setting.SettingActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.CacheUtils;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.personal.weiget.popupwindow.PersonalCenterView;

import java.io.File;
import java.time.Duration;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal-centre popup from the home screen's menu route, and the settings page it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private CloudStandIn cloud;
    private ActivityController<FamilyHomeActivity> home;
    private ActivityController<SettingActivity> settings;

    @Before
    public void signIn() {
        // The start's route "panelAction"/initFresco has no handler in this branch yet.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(
                    RuntimeEnvironment.getApplication()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        }
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("ann@example.org", "secret");
        User user = new User();
        user.setUid("uid-ann");
        user.setSid(cloud.store().login("ann@example.org", "secret"));
        user.setNickName("Ann");
        user.setEmail("ann@example.org");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private SettingActivity openSettings(Intent intent) throws InterruptedException {
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity activity = settings.get();
        await(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    @Test
    public void popupShowsTheUserAndOpensSettings() throws InterruptedException {
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        UrlRouter.open(home.get(), "show_popup_window", null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        PersonalCenterView view = (PersonalCenterView) popup.getContentView();
        assertEquals("Ann", view.tvNickName.getText().toString());
        assertEquals("ann@example.org", view.tvPhone.getText().toString());

        view.llSetting.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity activity = openSettings(next);
        // A signed-in user can log out.
        assertTrue(activity.btnLogout.isEnabled());
        assertEquals(View.VISIBLE, activity.btnLogout.getVisibility());
    }

    /** The cache row clears the cache folders, also when their size has decimals ("3.5M"). */
    @Test
    public void cacheRowClearsACacheOfThreeAndAHalfMegabytes() throws Exception {
        File dir = new File(CacheUtils.getDeletableCacheDirectory());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File cached = new File(dir, "page.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(3 * 1024 * 1024 + 512 * 1024);
        }
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        List<MenuBean> rows = activity.adapter.getData();
        int cacheRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            if ("cache".equals(rows.get(i).getTag())) {
                cacheRow = i;
            }
        }
        assertEquals("3.5M", rows.get(cacheRow).getSubTitle().toString());

        RecyclerView list = activity.findViewById(com.tuya.com.personal_setting.R.id.setting_rv);
        list.scrollToPosition(cacheRow);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(cacheRow).itemView.performClick();
        String done = activity.getString(com.syteno.stencil.R.string.ty_cache_cleaner_succ);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }
}
