package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.rnplugin.tyrctnewtopbar.R;
import com.tuya.smart.rnplugin.tyrctnewtopbar.TYRCTNewTopBar;
import com.tuya.smart.rnplugin.tyrcttopbar.TYRCTTopBar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top bar view managers, created and driven by React Native's own calls (createView with props, updateProperties, activity results). Click events go through the JS runtime's native maps, which do not run here. */
@RunWith(RobolectricTestRunner.class)
public class TopBarViewManagerTest {

    /** The host's part: a React context resumed on the activity (no JS runtime runs here). */
    private static ThemedReactContext host(Activity activity) {
        ReactApplicationContext app = new ReactApplicationContext(activity.getApplicationContext());
        app.onHostResume(activity);
        return new ThemedReactContext(app, activity);
    }

    @Test
    public void newTopBarTakesItsProps() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TYRCTNewTopBar manager = new TYRCTNewTopBar();
        RelativeLayout bar = manager.createView(host(activity),
                new ReactStylesDiffMap(JavaOnlyMap.of("centerText", "Lamp", "isLeftBack", true, "rightText", "Edit")),
                null, null);
        TextView title = bar.findViewById(R.id.title);
        assertEquals("Lamp", title.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.left_button).getVisibility());
        assertEquals("Edit", ((TextView) bar.findViewById(R.id.right_text)).getText().toString());

        manager.updateProperties(bar, new ReactStylesDiffMap(JavaOnlyMap.of("isLeftBack", false)));
        assertEquals(View.GONE, bar.findViewById(R.id.left_button).getVisibility());
    }

    @Test
    public void topBarShowsBackIconAndTakesTheTitleFromAPanelResult() {
        Intent intent = new Intent().putExtra("devId", "dev1");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        ThemedReactContext context = host(activity);
        TYRCTTopBar manager = new TYRCTTopBar(context);
        Toolbar bar = manager.createView(context,
                new ReactStylesDiffMap(JavaOnlyMap.of("showBackIcon", true, "showRightMenu", true)), null, null);
        assertNotNull(bar.getNavigationIcon());
        assertTrue(bar.getMenu().size() > 0);

        Intent result = new Intent().putExtra("extra_result_change_title", "Desk lamp");
        context.onActivityResult(activity, 1092, Activity.RESULT_OK, result);
        assertEquals("Desk lamp", bar.getTitle().toString());

        context.onActivityResult(activity, 1092, Activity.RESULT_OK, new Intent().putExtra("extra_result_need_exit", true));
        assertTrue(activity.isFinishing());
    }
}
