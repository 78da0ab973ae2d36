package com.syteno.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tuya.app.Dead;
import com.tuya.smart.common.light.PushNotifier;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.appshell.adapter.AppShellAdapter;
import com.tuya.smart.appshell.widget.NoScrollViewPager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.manage.ManageService;
import com.tuya.smart.light.manage_api.AbsManageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the Application, the service registry, the routes, the tab shell, deep links, the guard. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private CloudStandIn cloud;
    /**
     * Holds every controller that start built, so teardown closes each screen even when an
     * assertion failed halfway through a test.
     */
    private final List<ActivityController<FamilyHomeActivity>> started = new ArrayList<>();

    /** The home screen comes after sign-in: a signed-in user, with the cloud stand-in. */
    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        // The home screen is reached only after sign-in, so the SDK is told a user with a uid and
        // sid has logged in before any screen opens.
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    /** Closes the screens, so that their listeners leave the SDK's event bus before the next test. */
    @After
    public void closeScreensAndStopCloud() throws InterruptedException {
        // The screens are destroyed first and settle runs next, so answers still in flight land
        // while this test's cloud is up; the cloud is stopped only after that.
        for (ActivityController<FamilyHomeActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        com.tuya.smart.light.LightsTestBase.settle(); // the answers still on their way arrive in this test, not in the next one
        cloud.stop();
    }

    private ActivityController<FamilyHomeActivity> start(Intent intent) {
        // A null intent builds the activity with its default launch intent; setup then drives it
        // through create, start, resume and visible.
        ActivityController<FamilyHomeActivity> controller = intent == null
                ? Robolectric.buildActivity(FamilyHomeActivity.class)
                : Robolectric.buildActivity(FamilyHomeActivity.class, intent);
        started.add(controller);
        return controller.setup();
    }

    private FamilyHomeActivity launch(Intent intent) {
        return start(intent).get();
    }

    private static NoScrollViewPager pager(FamilyHomeActivity activity) {
        return activity.findViewById(com.tuya.smart.appshell.R.id.app_shell_container);
    }

    @Test
    public void bootstrapAttachesTheAppAndRegistersItsServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SyteNoApplication);
        assertSame(app, ServiceLocator3.getApplication());
        AbsManageService manage = ServiceLocator3.getService(AbsManageService.class.getName());
        assertTrue(manage instanceof ManageService);
        // Asking twice for the same name must give the same instance, and an unknown name gives
        // null rather than throwing.
        assertSame(manage, ServiceLocator3.getService(AbsManageService.class.getName()));
        assertNull(ServiceLocator3.getService("no.such.Service"));
    }

    @Test
    public void routeHandlersOpenTheirPages() {
        FamilyHomeActivity activity = launch(null);
        String[][] routes = {
                {"add_device", "com.tuya.smart.light.manage.mvp.AddDeviceActivity"},
                {"family_devices", "com.tuya.smart.familydevices.activity.DevicesSortActivity"},
                {"addLightingScene", "com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity"},
                {"addLightingSchedule", "com.tuya.smart.scene.schedule.edit.activity.EditScheduleActivity"},
                {"add_area", "com.tuya.smart.family.area.activity.AddAreaActivity"},
                {"add_member", "com.tuya.smart.familymember.activity.AddMemberActivity"},
                {"family_member", "com.tuya.smart.familymember.activity.FamilyMemberActivity"},
                {"panel_rn", "com.tuya.smart.panel.base.activity.BasePanelReactActivity"},
        };
        // getNextStartedActivity removes the intent it returns, so each pass checks only the page
        // its own route started, with homeId passed as a long 7.
        for (String[] route : routes) {
            Bundle extras = new Bundle();
            extras.putLong("homeId", 7);
            UrlRouter.open(activity, route[0], extras);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(route[0], started);
            assertEquals(route[0], route[1], started.getComponent().getClassName());
        }
    }

    @Test
    public void memberInfoRouteOpensTheMemberFoundInTheCloud() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long memberId = cloud.store().addMember(home, "Ann", "ann@example.com", 1, true).id;
        FamilyHomeActivity activity = launch(null);
        // Drops anything launching started, so the poll below reacts only to the member_info
        // route.
        shadowOf(activity).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString("homeId", String.valueOf(home));
        extras.putString("memberId", String.valueOf(memberId));
        extras.putString("role", "1");
        UrlRouter.open(activity, "member_info", extras);
        // The route looks the member up in the cloud before opening a page, so this polls up to 20
        // settles of about 500 ms each, roughly 10 seconds, stopping once an activity is queued.
        for (int wait = 0; wait < 20 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
            settle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tuya.smart.familymember.activity.FamilyMemberActivity", started.getComponent().getClassName());
        MemberBean member = (MemberBean) started.getSerializableExtra("member");
        assertEquals("Ann", member.getMemberName());
        assertTrue(member.isAdmin());
        // An unknown member opens nothing.
        extras.putString("memberId", "999999");
        UrlRouter.open(activity, "member_info", extras);
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fcmPushIsUnregisteredThroughItsRouteHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("SENDER_ID", "sender-1");
        // The SENDER_ID meta-data is written into the package info before unregistering, as the
        // push code reads it from the application's meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        FirebaseInstanceId.setToken("token-1");
        PushNotifier.unregisterFcm();
        // Polls up to 40 times 50 ms, about 2 seconds, for the instance id to stop reporting
        // success, so an unregister finishing later still passes.
        for (int i = 0; i < 40 && FirebaseInstanceId.getInstance().getInstanceId().isSuccessful(); i++) {
            Thread.sleep(50);
        }
        assertFalse(FirebaseInstanceId.getInstance().getInstanceId().isSuccessful());
    }

    @Test
    public void homeShellShowsTheFiveTabsAndSwitchesBetweenThem() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        JSONObject lamp = new JSONObject();
        lamp.put("category", "dj");
        cloud.store().putProduct("p1", lamp);
        // The device record returned by addDevice gets the new room's id, so the lamp tab can
        // place the lamp in Hall.
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "p1").roomId = cloud.store().addRoom(home, "Hall", null);
        cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        ActivityController<FamilyHomeActivity> controller = start(null);
        NoScrollViewPager pager = pager(controller.get());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Each tab's fragment shows its own views: lamp, scene, smart, manage, discover.
        int[] views = {R.id.swipe_layout_container, R.id.vp_room_scenes, R.id.fl_add_vp, R.id.pager_sliding_tab, R.id.swipe_target};
        for (int i = 0; i < views.length; i++) {
            // a click on the tab's view in the bottom bar
            View item = ((ViewGroup) ((ViewGroup) controller.get().findViewById(com.tuya.smart.appshell.R.id.ll_narbar)).getChildAt(0)).getChildAt(i);
            item.performClick();
            settle();
            // Only the scene tab, index 1, has its label checked against the ty_scene string.
            assertTrue("tab " + i, i != 1 || shows(item, controller.get().getString(R.string.ty_scene)));
            View tab = ((AppShellAdapter) pager.getAdapter()).getItem(i).getView();
            assertNotNull("tab " + i, tab.findViewById(views[i]));
            assertTrue("tab " + i, tab.isShown());
            // The lamp tab shows the home's lights and the manage tab its members by role, from the cloud.
            String loaded = i == 0 ? "Desk lamp" : i == 3 ? "Member" : null;
            for (int wait = 0; loaded != null && wait < 20 && !shows(tab, loaded); wait++) {
                settle();
            }
            assertTrue("tab " + i, i != 0 || shows(tab, "Desk lamp"));
            assertTrue("tab " + i, i != 3 || shows(tab, "Member"));
        }
        // A new intent to the open screen with tab=manage must select pager index 3 without the
        // activity being recreated.
        controller.newIntent(new Intent(controller.get(), FamilyHomeActivity.class).putExtra("tab", "manage"));
        assertEquals(3, pager.getCurrentItem());
        // the manage tab's member list, loaded again on its selection, answers while the screen is open
        settle();
        // The first open asks for a home's detail only once the current home is known ("no home 0" otherwise).
        for (JSONObject request : cloud.requests()) {
            assertFalse(request.toString(), "tuya.m.location.get".equals(request.getString("a")) && request.getLongValue("gid") == 0);
        }
    }

    /** Lets the cloud stand-in's answers reach the main thread. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep followed by an idle of the main looper give background
        // answers about half a second to be posted and then run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(View view, String text) {
        // The match is on the whole text, not a substring; contentEquals compares the CharSequence
        // a TextView returns, which need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth first through every child, returning at the first match found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void launcherDeepLinkToHomeSelectsItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch goes through the activity alias component, and the url's tab=discover must
        // select the last of the five tabs, index 4.
        Intent intent = new Intent().setComponent(new ComponentName(app,
                "com.tuya.smart.hometab.activity.FamilyHomeActivity.alias"))
                .putExtra("url", "syteNo://home?tab=discover");
        FamilyHomeActivity activity = launch(intent);
        assertEquals(4, pager(activity).getCurrentItem());
    }

    /** On a 1080x1920 screen the prompt's opt-out box and both buttons show inside its window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void guardPromptsOnAnEmulatedDevice() {
        // The generic sdk_phone fingerprint is what makes Build look like an emulated device for
        // the guard.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/AP3A/1:userdebug/test-keys");
        // The guard registers once per process (a static flag); Robolectric keeps static state from
        // one test's Application to the next, so the start's call is made again for this one.
        Dead.exitPromptShown = false;
        // Called with null after the flag is reset, so the guard registers again in this test's
        // process state.
        Dead.startGuard(null);
        launch(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Running the looper lets the dialog lay out before its views' visible areas are measured.
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns true only when part of the view lies inside the window, so
        // each of the opt-out box and both buttons must be at least partly visible.
        for (int id : new int[]{com.tuya.smart.reverse.R.id.reminder_check, android.R.id.button1, android.R.id.button2}) {
            assertTrue(dialog.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }
}
