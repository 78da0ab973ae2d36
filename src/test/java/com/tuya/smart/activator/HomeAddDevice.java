/*
 * Drives the app's own views the way a user would, from a FamilyHomeActivity to the add-device
 * screen and then to the activator entrance. openAdd clicks the lamp tab's add button, lays out
 * the menu's function list and clicks its first row. openEntrance goes on from there by clicking
 * the add-light entry. At each step the intent the click started is read from Robolectric's
 * application shadow and handed to the caller's Screens.show, so the caller builds, owns and later
 * closes every screen.
 */
package com.tuya.smart.activator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;
import com.tuya.smart.scene.FunctionManagerServiceImpl;
import com.tuya.smart.scene.api.FunctionManagerService;

import org.robolectric.RuntimeEnvironment;

/** The user's way from the home screen to the add-device entrance: "+", its "add device" row, the light entry; views by text. */
public final class HomeAddDevice {
    /** Shows a screen for an intent that the app started (the test keeps and closes it). */
    public interface Screens {
        <T extends Activity> T show(Class<T> type, Intent intent);
    }

    /**
     * Static helpers only, so the constructor is private and the class is never instantiated.
     */
    private HomeAddDevice() {
    }

    /**
     * Relies on openAdd having drained and consumed the earlier queued intents, so next() here
     * yields the intent the add-light click started.
     */
    public static ActivatorEntranceActivity openEntrance(FamilyHomeActivity home, Screens screens) {
        AddDeviceActivity add = openAdd(home, screens);
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light).performClick();
        return screens.show(ActivatorEntranceActivity.class, next());
    }

    /** The add screen of the lamp tab's "+" menu (its first row). */
    public static AddDeviceActivity openAdd(FamilyHomeActivity home, Screens screens) {
        // Drains every activity intent already queued on the application's shadow, so the next()
        // calls below see only what the following clicks start; the loop condition itself consumes
        // each entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home screen started itself
        }
        // lampTab searches the home's fragments depth-first; if no FamilyLightDeviceListFragment
        // is attached it returns null and this line throws NullPointerException.
        lampTab(home.getSupportFragmentManager()).mIvAdd.performClick();
        // The "+" menu is reached through the FunctionManagerServiceImpl registered with
        // ServiceLocator3, by going into its lightSceneHelper's content view.
        FunctionManagerServiceImpl menu = ServiceLocator3.getService(FunctionManagerService.class.getName());
        RecyclerView rows = menu.lightSceneHelper.contentView.findViewById(com.tuya.light.scene.function.lighting.R.id.recycler_func);
        // A RecyclerView has no view holders until it is measured and laid out; measuring it
        // exactly 1080 wide and at most 1920 high, then laying it out at its measured height,
        // binds the rows so position 0 has a holder to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return screens.show(AddDeviceActivity.class, next());
    }

    /** The first view in a tree showing this text, or null. */
    public static View withText(View view, String text) {
        // The view itself is checked before its children, so the search is depth-first in child
        // order and the first match wins; contentEquals compares characters, so a styled
        // CharSequence matches a plain String with the same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup, so leaves need no separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes and removes the oldest activity intent the application started, or returns null if
     * none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks each attached fragment, then recursively its child fragments, and returns the first
     * FamilyLightDeviceListFragment met in that order, or null.
     */
    private static FamilyLightDeviceListFragment lampTab(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof FamilyLightDeviceListFragment) {
                return (FamilyLightDeviceListFragment) fragment;
            }
            FamilyLightDeviceListFragment inner = lampTab(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
