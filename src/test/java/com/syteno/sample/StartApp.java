/*
 * Runs the whole app once under Robolectric and prints what it shows, rather than checking each
 * screen in detail. start() fills the store of a CloudStandIn with a home, a room, a lamp device,
 * a member and a discover item, and points the network layer at it. It then marks a user as logged
 * in and launches FamilyHomeActivity. It draws the window into a 1080x1920 PNG, then clicks each
 * tab of the shell's pager and prints the views and texts it finds. settle() runs after each step
 * so that answers from other threads reach the main thread, and describe() walks the view tree.
 */
package com.syteno.sample;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.appshell.adapter.AppShellAdapter;
import com.tuya.smart.appshell.widget.NoScrollViewPager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.SceneTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: runs the app in its host, Robolectric, with the cloud stand-in. It creates the
 * Application, signs a user in, launches FamilyHomeActivity, switches through the tabs, prints what each shows and saves a
 * PNG of the first screen to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The cloud is stopped in the finally block, so a step that throws still releases it.
        CloudStandIn cloud = CloudStandIn.start(0);
        try {
            // This is set before any SDK request is made, so every call the app makes goes to this
            // cloud's URL.
            TuyaSmartNetWork.setApiUrl(cloud.url());
            long home = cloud.store().addHome("Home");
            long room = cloud.store().addRoom(home, "Living room", null);
            com.alibaba.fastjson.JSONObject lamp = new com.alibaba.fastjson.JSONObject();
            lamp.put("category", "dj");
            cloud.store().putProduct("p1", lamp);
            // The device is put in the room created above through its public roomId field; the
            // product "p1" it names was registered just before.
            cloud.store().addDevice(home, "lamp1", "Desk lamp", "p1").roomId = room;
            cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
            cloud.store().addDiscoverItem("Guides", "Lighting tips", null, "tysmart://browser?url=https://example.com/tips");
            User user = new User();
            user.setUid("uid-1");
            user.setSid("sid-1");
            // The user is logged in before the activity is built, so the home screen starts with a
            // signed-in session.
            TuyaHomeSdk.getUserInstance().loginSuccess(user);
            FamilyHomeActivity activity = Robolectric.buildActivity(FamilyHomeActivity.class).setup().get();
            settle();
            View root = activity.getWindow().getDecorView();
            // The tree is measured and laid out by hand at exactly 1080x1920, so it has the same
            // size as the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("first screen saved to " + png.getAbsolutePath());

            NoScrollViewPager pager = activity.findViewById(com.tuya.smart.appshell.R.id.app_shell_container);
            int tabs = pager.getAdapter().getCount();
            // Each tab runs in its own try. A RuntimeException from one tab is printed and the
            // loop goes on, but an AssertionError from the page check is not caught and fails the
            // run.
            for (int i = 0; i < tabs; i++) {
                try {
                    SceneTestBase.clickTab(activity, i);
                    settle();
                    // The pager must have moved to the clicked tab before that page's view is
                    // described.
                    assertEquals(i, pager.getCurrentItem());
                    AppShellAdapter adapter = (AppShellAdapter) pager.getAdapter();
                    System.out.println("tab " + i + ": " + describe(adapter.getItem(i).getView()));
                } catch (RuntimeException e) {
                    System.out.println("tab " + i + ": failed to show: " + e);
                    e.printStackTrace(System.out);
                }
            }
        } finally {
            cloud.stop();
        }
    }

    /** Lets the cloud stand-in's answers (on its HTTP threads) reach the main thread: idles it for a second. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms give the other threads about a second, and idling after each sleep
        // runs whatever they posted in that round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The view classes and texts of a tab's view tree. */
    private static String describe(View view) {
        List<String> parts = new ArrayList<>();
        collect(view, parts);
        return String.join(", ", parts);
    }

    private static void collect(View view, List<String> parts) {
        if (view == null) {
            return;
        }
        // A TextView with text shows as its quoted text. A TextView with empty text is not a
        // ViewGroup, so it falls to the next branch and shows as its class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            parts.add("\"" + ((TextView) view).getText() + "\"");
        } else if (!(view instanceof ViewGroup)) {
            parts.add(view.getClass().getSimpleName());
        }
        // Groups add nothing of their own, only their children in index order. For example, a
        // LinearLayout holding a TextView "Home" and an ImageView gives "Home" in quotes followed
        // by ImageView.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), parts);
            }
        }
    }
}
