package com.tuya.smart.scene;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.FamilyHelper;
import com.tuya.smart.common.light.LightFuncPopup;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.scene.FunctionManagerServiceImpl;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared start of the scene tests: the cloud stand-in, a signed-in user with a home and a room, the home screen. */
public abstract class SceneTestBase {

    protected CloudStandIn cloud;
    protected long home;
    protected long room;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void signInWithAHome() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The app's start (panelAction route, initFresco) starts it; this only covers a start that did not.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER).build());
        }
        home = cloud.store().addHome("Home");
        room = cloud.store().addRoom(home, "Office", null);
    }

    @After
    public void closeScreensAndStopCloud() throws InterruptedException {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        com.tuya.smart.light.LightsTestBase.settle();
        // The family service outlives the test: its current home would answer for the next test's home of the same id.
        ((AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        // So does the scene cache, which counts as valid for a home of the same id.
        SceneCacheManager.getInstance().clearCache();
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    /** The app's home screen, once the current home is known. */
    protected FamilyHomeActivity launchHome() {
        FamilyHomeActivity activity = launch(FamilyHomeActivity.class, null);
        await(() -> FamilyHelper.getFamilyId() == home);
        return activity;
    }

    /** Clicks the home screen's bottom-bar tab at the index (lamp, scene, smart, manage, discover). */
    public static void clickTab(FamilyHomeActivity activity, int index) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(com.tuya.smart.appshell.R.id.ll_narbar)).getChildAt(0);
        assertTrue(bar.getChildAt(index).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the lamp tab's "+" menu and clicks its row with the text. */
    protected static void clickPlusMenu(FamilyHomeActivity activity, String row) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyLightDeviceListFragment) {
                ((FamilyLightDeviceListFragment) f).mIvAdd.performClick();
            }
        }
        LightFuncPopup menu = ((FunctionManagerServiceImpl) ServiceLocator3.getService(FunctionManagerService.class.getName())).lightSceneHelper;
        assertTrue(clickText(menu.contentView, row));
    }

    /** The smart tab (third tab of the home screen), clicked, with its page at the position. */
    protected HouseSceneFragment openSmartTab(int page) {
        FamilyHomeActivity activity = launchHome();
        clickTab(activity, 2);
        HouseSceneFragment smart = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseSceneFragment) {
                smart = (HouseSceneFragment) f;
            }
        }
        assertTrue(smart != null && smart.getView().isShown());
        smart.mViewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return smart;
    }

    /** The smart tab's "+" menu, then its row with that text. */
    protected static void plusMenu(HouseSceneFragment smart, String row) {
        smart.mIvAdd.performClick();
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row));
    }

    /** The child page of the smart tab of that type. */
    protected static <F extends Fragment> F page(HouseSceneFragment smart, Class<F> type) {
        for (Fragment f : smart.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Starts the screen that the activity asked to start last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && expected.getName().equals(next.getComponent().getClassName()));
        return launch(expected, next);
    }

    /** Lays a list out as on a phone screen and answers the row at the position. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the main looper until the condition holds (five seconds at most). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lays the root out as on a phone screen, then clicks the first shown view with the text (or its clickable row). */
    protected static boolean clickText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        View shown = find(root, text);
        while (shown != null && !shown.isClickable()) {
            shown = shown.getParent() instanceof View ? (View) shown.getParent() : null;
        }
        return shown != null && shown.performClick();
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view as its window laid it out (NATIVE graphics) and saves it to target/<name>.png. */
    protected static Bitmap drawn(View root, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return bitmap;
    }

    /** A lighting scene stored in the cloud, in the test's room. */
    protected String addLightScene(String name) {
        JSONObject expr = new JSONObject();
        expr.put("name", name);
        expr.put("parentRegionId", String.valueOf(room));
        expr.put("background", "bg");
        expr.put("icon", "asset:///scene_reading.png");
        expr.put("displayColor", "FF0000");
        return cloud.store().saveScene(home, expr).getString("code");
    }
}
