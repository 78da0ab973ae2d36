package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.mvp.AreaDetailActivity;
import com.tuya.smart.light.manage.mvp.AreaFragment;
import com.tuya.smart.scene.SceneTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The manage tab's area page (J5, J6): areas listed with their light counts; a row opens the area, whose rename reaches the cloud and the page's row. */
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
        assertEquals(1, ((AreaItemBean) row.getData()).getmDevicesNum());

        RecyclerView list = recycler(page.getView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        shadowOf(main).clearNextStartedActivities();
        list.findContainingItemView(viewWithText(list, "Kitchen")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AreaDetailActivity area = track(Robolectric.buildActivity(AreaDetailActivity.class, intent).setup());
        area.findViewById(R.id.area_detail_name).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Pantry");
        viewWithText(dialog, area.getString(R.string.save)).performClick();
        await(() -> row(page, "Pantry") != null);
        assertEquals("Pantry", cloud.store().room(kitchen).name);
        assertTrue(row(page, "Pantry") != null);
    }

    /** The page's row of the area with that name (the page may hold other rows before it). */
    private static ListItemWrapper<?> row(AreaFragment page, String name) {
        for (Object item : page.mAdapter.getData()) {
            if (item instanceof ListItemWrapper && name.equals(((ListItemWrapper<?>) item).getHead())) {
                return (ListItemWrapper<?>) item;
            }
        }
        return null;
    }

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
        return (RecyclerView) first(view, RecyclerView.class);
    }

    private static EditText editText(View view) {
        return (EditText) first(view, EditText.class);
    }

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
