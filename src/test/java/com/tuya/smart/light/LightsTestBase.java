package com.tuya.smart.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.CurrentHomeHelper;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** Shared set-up of the lights part's tests (and others that start the same way): the cloud stand-in, a signed-in user, screens closed after. */
public abstract class LightsTestBase {

    protected CloudStandIn cloud;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The home page's data outlives a test: an earlier test's home would load first, and its "no home" answer show.
        FamilyHomeDataManager.getInstance().setHomeId(0);
        // The current-home helper keeps the family service of the app it first met (an earlier test's).
        CurrentHomeHelper.instance = null;
        // The full-page loading is held process-wide: an earlier test's, still showing over its own screen, would be reused here and its dismiss fail.
        ProgressUtils.fullPageDialog = null;
    }

    @After
    public void closeScreensAndStopCloud() throws InterruptedException {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        settle();
        // The family service outlives the test: its current home would answer for the next test's home of the same id.
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    /** A light (product "light", category dj, switch_led as dp 20, off) in a room of a home; room 0 leaves it out of rooms. */
    protected CloudStore.Device addLight(long home, long room, String devId, String name) {
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        JSONObject schema = new JSONObject(true);
        schema.put("schemaMap", JSON.parseObject("{\"20\":" + switchLed + "}"));
        schema.put("dpCodeSchemaMap", JSON.parseObject("{\"switch_led\":" + switchLed + "}"));
        JSONObject product = new JSONObject(true);
        product.put("category", "dj");
        product.put("lightStandard", true);
        product.put("schemaInfo", schema);
        cloud.store().putProduct("light", product);
        CloudStore.Device device = cloud.store().addDevice(home, devId, name, "light");
        device.dps.put("20", false);
        if (room != 0) {
            cloud.store().saveRelation(devId, CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 1);
        }
        return device;
    }

    protected <T extends Activity> T track(ActivityController<T> controller) {
        started.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper until no cloud call is on its way and nothing is due: a later answer would land in the
     * next test (a late home list makes its home current there) or be dropped with the looper (a load then never ends).
     */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = TuyaSmartNetWork.getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the main looper, its clock going on with the time waited (the list's redraws are spaced out by delayed
     * messages), until the condition holds or twenty seconds pass.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view in a tree whose text is the given one, or null. */
    protected static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tile's card: the view that holds the tile's name. */
    public static View card(View name) {
        View view = name;
        while (view.getId() != com.tuya.smart.homepage.R.id.cv_multi_item) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first text field in a view tree, or null. */
    public static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap as a user gives it: a press and release at the view's centre, dispatched from its window's root. */
    public static void tap(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a window's root view as its window laid it out into target/NAME.png (native graphics only paint). */
    public static void png(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
