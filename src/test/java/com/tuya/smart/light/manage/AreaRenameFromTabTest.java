/*
 * Runs the manage tab's area page through a rename and, across screen turns, through an add, a
 * rename and a pull to refresh, each time checking both the page's rows and the cloud store. Rows
 * are read from the page's adapter with row(), which matches an area by its heading, or from its
 * views with viewWithText. areaPage() finds the page wherever it is nested, and recycler() finds
 * its list. After each recreate the page is looked up again, because the old fragment belonged to
 * the destroyed activity.
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.area.activity.AddAreaActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.mvp.AreaDetailActivity;
import com.tuya.smart.light.manage.mvp.AreaFragment;
import com.tuya.smart.scene.SceneTestBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The manage tab's area page: areas listed with their light counts; a row opens the area, whose rename reaches the cloud and the page's row. */
@RunWith(RobolectricTestRunner.class)
public class AreaRenameFromTabTest extends LightsTestBase {

    @Test
    public void areaRowOpensTheAreaAndItsRenameUpdatesTheRow() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        addLight(home, kitchen, "lamp1", "Desk lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        SceneTestBase.clickTab(main, 3);
        // The shell may have built the page while an earlier test's home was current: ask for this home's areas.
        await(() -> areaPage(main.getSupportFragmentManager()) != null);
        areaPage(main.getSupportFragmentManager()).getAreaList();
        await(() -> areaPage(main.getSupportFragmentManager()) != null && areaPage(main.getSupportFragmentManager()).mAdapter != null
                && row(areaPage(main.getSupportFragmentManager()), "Kitchen") != null);
        AreaFragment page = areaPage(main.getSupportFragmentManager());
        ListItemWrapper<?> row = row(page, "Kitchen");
        // One light was added to Kitchen, so the row's bean counts one device.
        assertEquals(1, ((AreaItemBean) row.getData()).getmDevicesNum());

        RecyclerView list = recycler(page.getView());
        // An exact 1000 by 2000 layout gives the list row views to find and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        shadowOf(main).clearNextStartedActivities();
        list.findContainingItemView(viewWithText(list, "Kitchen")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AreaDetailActivity area = track(Robolectric.buildActivity(AreaDetailActivity.class, intent).setup());
        // Clicking the name opens the rename dialog; its text field and save button are then found
        // inside the latest dialog's view tree.
        area.findViewById(R.id.area_detail_name).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Pantry");
        viewWithText(dialog, area.getString(R.string.save)).performClick();
        // Waits on the same page instance and calls no reload, so the new name must reach that
        // page's adapter on its own.
        await(() -> row(page, "Pantry") != null);
        assertEquals("Pantry", cloud.store().room(kitchen).name);
        assertTrue(row(page, "Pantry") != null);
    }

    /**
     * The manage tab opened and left for the lamp, scene or smart tab, then the home screen turned (made again, recreate):
     * the area page shown on the first tap draws its rows with a width (turned on the smart tab, its tap-to-run and
     * automation pages show their scenes again); a room added from the "+" and one renamed from its
     * row reach that page, and a pull on its list loads the cloud's areas again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnedManageTabShowsItsAreasAndTheirAddAndRename() throws Exception {
        long home = cloud.store().addHome("Home");
        // Ten rooms, Room 0 to Room 9: Room 0 is the row checked for size on every turn, Rooms 1
        // to 3 are renamed on turns 0 to 2, and Room 9 takes each turn's pulled name.
        long[] rooms = new long[10];
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = cloud.store().addRoom(home, "Room " + i, null);
        }
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening"));
        // The second scene carries a condition and the first has none; the smart tab check at t ==
        // 2 waits for both names.
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Sunset").fluentPut("conditions",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("entityType", 6).fluentPut("entityId", "timer"))));
        // The controller is kept, not only its activity, because recreate is called on it;
        // screen.get() then returns the activity made by the latest recreate.
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        started.add(screen);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        SceneTestBase.clickTab(screen.get(), 3);
        settle();
        // Each turn t first shows tab t and then changes the orientation, so the recreate happens
        // on tabs 0, 1 and 2 in turn, with orientations land, port, land.
        String[] turns = {"land", "port", "land"};
        for (int t = 0; t < turns.length; t++) {
            SceneTestBase.clickTab(screen.get(), t);
            settle();
            // A leading + adds the qualifier to the current ones instead of replacing
            // w360dp-h640dp-xxhdpi.
            RuntimeEnvironment.setQualifiers("+" + turns[t]);
            screen.recreate();
            FamilyHomeActivity main = screen.get();
            View root = main.getWindow().getDecorView();
            if (t == 2) {
                // turned on the smart tab: its tap-to-run and automation pages are filled again
                await(() -> viewWithText(root, "Evening") != null && viewWithText(root, "Sunset") != null);
                png(root, "smart-turned-" + turns[t]);
                assertTrue(texts(root).toString(), viewWithText(root, "Evening") != null && viewWithText(root, "Sunset") != null);
            }
            SceneTestBase.clickTab(main, 3);
            await(() -> areaPage(main.getSupportFragmentManager()) != null
                    && viewWithText(areaPage(main.getSupportFragmentManager()).getView(), "Room 0") != null);
            settle();
            AreaFragment page = areaPage(main.getSupportFragmentManager());
            png(root, "manage-turned-" + turns[t]);
            Rect drawn = new Rect();
            View first = recycler(page.getView()).findContainingItemView(viewWithText(page.getView(), "Room 0"));
            // The first row must have a visible rect of positive width and height; if it does not,
            // the failure message holds every text on screen.
            assertTrue(texts(root).toString(), first.getGlobalVisibleRect(drawn) && drawn.width() > 0 && drawn.height() > 0);

            String added = "Added " + t;
            // The add icon opens a popup window whose entry tagged 1 starts the add area screen;
            // the idle below runs pending work so the popup's list has bound its rows before
            // findViewWithTag.
            tap(((ManageFragment) page.getParentFragment()).mIvAdd);
            RecyclerView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.recycler_func);
            shadowOf(Looper.getMainLooper()).idle();
            entries.findViewWithTag(1).performClick();
            // As with the other screens, the started intent is built into a real activity.
            AddAreaActivity add = track(Robolectric.buildActivity(AddAreaActivity.class, shadowOf(main).getNextStartedActivity()).setup());
            ((EditText) add.findViewById(R.id.family_area_name_et)).setText(added);
            viewWithText(add.getWindow().getDecorView(), add.getString(android.R.string.ok)).performClick();
            await(() -> row(page, added) != null);
            assertTrue(row(page, added) != null);
            // the list is laid out anew (a frame) before its rows are tapped
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            String renamed = "Renamed " + t;
            // Turn t renames Room t+1: on turn 0, Room 1 becomes Renamed 0, and Room 0 stays
            // unchanged as the row checked on the next turn.
            tap(recycler(page.getView()).findContainingItemView(viewWithText(page.getView(), "Room " + (t + 1))));
            AreaDetailActivity area = track(Robolectric.buildActivity(AreaDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup());
            area.findViewById(R.id.area_detail_name).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            editText(dialog).setText(renamed);
            viewWithText(dialog, area.getString(R.string.save)).performClick();
            await(() -> viewWithText(page.getView(), renamed) != null);
            // rooms[t + 1] is the cloud id behind the tapped row, so the name is checked in the
            // store as well as on the page.
            assertEquals(renamed, cloud.store().room(rooms[t + 1]).name);
            png(root, "manage-turned-renamed-" + turns[t]);
            assertTrue(viewWithText(page.getView(), renamed) != null);

            // a name changed in the cloud with no push: the pull shows it
            String pulled = "Pulled " + t;
            // Only the store changes here; the same rooms[9] is overwritten on every turn, so each
            // pull must show that turn's name.
            cloud.store().room(rooms[9]).name = pulled;
            pull(recycler(page.getView()));
            await(() -> row(page, pulled) != null);
            assertTrue(row(page, pulled) != null);
        }
    }

    /** A finger drawn down the view from near its top, as a pull to refresh. */
    private static void pull(View view) {
        // Events go to the root view, so any parent wrapping the list also receives the gesture.
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The gesture goes down 10 pixels below the view's top at its horizontal centre, makes
        // five moves of 100 pixels each 20 milliseconds apart, and lifts at 500 pixels after 120
        // milliseconds.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y + 100 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + 500, 0));
        // Runs the work the gesture posted on the main looper before the caller's await begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's row of the area with that name (the page may hold other rows before it). */
    private static ListItemWrapper<?> row(AreaFragment page, String name) {
        // Items that are not a ListItemWrapper are skipped, and the first wrapper whose heading
        // equals the name is returned; null means no such row exists yet.
        for (Object item : page.mAdapter.getData()) {
            if (item instanceof ListItemWrapper && name.equals(((ListItemWrapper<?>) item).getHead())) {
                return (ListItemWrapper<?>) item;
            }
        }
        return null;
    }

    /**
     * Searches the top fragments first and then, depth first, the child fragments of each added
     * one; it returns null while no area page exists.
     */
    private static AreaFragment areaPage(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof AreaFragment) {
                return (AreaFragment) fragment;
            }
            AreaFragment inner = fragment.isAdded() ? areaPage(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView recycler(View view) {
        // Takes the first RecyclerView in depth-first child order under the given view.
        return (RecyclerView) first(view, RecyclerView.class);
    }


    /**
     * Returns the view itself when it is of the type; otherwise it searches the children in order,
     * depth first, and returns null when nothing matches.
     */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
