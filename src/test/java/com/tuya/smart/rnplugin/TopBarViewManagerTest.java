package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.rnplugin.tyrctnewtopbar.R;
import com.tuya.smart.rnplugin.tyrctnewtopbar.TYRCTNewTopBar;
import com.tuya.smart.rnplugin.tyrcttopbar.TYRCTTopBar;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The top bar view managers, created and driven by React Native's own calls (createView with props, updateProperties, activity results); the top bar is the one the panel page's host makes from the app's registered packages. Click events go through the JS runtime's native maps, which do not run here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class TopBarViewManagerTest {

    /** The host's part: a React context resumed on the activity (no JS runtime runs here). */
    private static ThemedReactContext host(Activity activity) {
        ReactApplicationContext app = new ReactApplicationContext(activity.getApplicationContext());
        app.onHostResume(activity);
        return new ThemedReactContext(app, activity);
    }

    /** Drawn as a screen's window lays it out: the back button has a size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newTopBarTakesItsProps() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TYRCTNewTopBar manager = new TYRCTNewTopBar();
        RelativeLayout bar = manager.createView(host(activity),
                new ReactStylesDiffMap(JavaOnlyMap.of("centerText", "Lamp", "isLeftBack", true, "rightText", "Edit")),
                null, null);
        TextView title = bar.findViewById(R.id.title);
        assertEquals("Lamp", title.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.left_button).getVisibility());
        assertEquals("Edit", ((TextView) bar.findViewById(R.id.right_text)).getText().toString());
        activity.setContentView(bar, new android.view.ViewGroup.LayoutParams(-1, 168)); // as React Native sizes it: 56 dp high
        shadowOf(Looper.getMainLooper()).idle();
        com.tuya.smart.light.LightsTestBase.png(activity.getWindow().getDecorView(), "new-top-bar");
        assertTrue(bar.findViewById(R.id.left_button).getWidth() > 0 && bar.findViewById(R.id.right_text).getWidth() > 0);

        manager.updateProperties(bar, new ReactStylesDiffMap(JavaOnlyMap.of("isLeftBack", false)));
        assertEquals(View.GONE, bar.findViewById(R.id.left_button).getVisibility());
    }

    /** A device's React Native panel page; the host installs the app with a (here empty) native library folder, which SoLoader reads. */
    static BasePanelReactActivity panelPage() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        return Robolectric.buildActivity(BasePanelReactActivity.class, new Intent().putExtra("devId", "dev1")).setup().get();
    }

    /** The panel page's React context, resumed on the page (the host's part: no JS runtime runs here). */
    static ReactApplicationContext panelContext(BasePanelReactActivity page) {
        page.getPanelHost().getReactInstanceManager().createReactContextInBackground();
        shadowOf(Looper.getMainLooper()).idle();
        ReactApplicationContext context = (ReactApplicationContext) page.getReactContext();
        context.onHostResume(page);
        return context;
    }

    @Test
    public void topBarOfThePanelsHostShowsBackIconAndTakesTheTitleFromAPanelResult() {
        BasePanelReactActivity activity = panelPage();
        ReactApplicationContext app = panelContext(activity);
        // the view manager named "TYRCTTopBar" among those React Native makes from the page host's packages
        TYRCTTopBar manager = (TYRCTTopBar) activity.getPanelHost().getReactInstanceManager().getOrCreateViewManagers(app)
                .stream().filter(m -> m.getName().equals("TYRCTTopBar")).findFirst().get();
        ThemedReactContext context = new ThemedReactContext(app, activity);
        Toolbar bar = manager.createView(context,
                new ReactStylesDiffMap(JavaOnlyMap.of("showBackIcon", true, "showRightMenu", true)), null, null);
        assertNotNull(bar.getNavigationIcon());
        // the more item stands on the bar, not in its overflow
        assertTrue(((androidx.appcompat.view.menu.MenuItemImpl) bar.getMenu().getItem(0)).requiresActionButton());

        Intent result = new Intent().putExtra("extra_result_change_title", "Desk lamp");
        app.onActivityResult(activity, 1092, Activity.RESULT_OK, result);
        assertEquals("Desk lamp", bar.getTitle().toString());

        app.onActivityResult(activity, 1092, Activity.RESULT_OK, new Intent().putExtra("extra_result_need_exit", true));
        assertTrue(activity.isFinishing());
    }

    /** Two top bars on a panel page: a title prop goes to the bar it is set on, not to the one made last. */
    @Test
    public void titlePropGoesToTheBarItIsSetOn() {
        BasePanelReactActivity activity = panelPage();
        ReactApplicationContext app = panelContext(activity);
        TYRCTTopBar manager = (TYRCTTopBar) activity.getPanelHost().getReactInstanceManager().getOrCreateViewManagers(app)
                .stream().filter(m -> m.getName().equals("TYRCTTopBar")).findFirst().get();
        ThemedReactContext context = new ThemedReactContext(app, activity);
        Toolbar first = manager.createView(context, new ReactStylesDiffMap(JavaOnlyMap.of()), null, null);
        Toolbar second = manager.createView(context, new ReactStylesDiffMap(JavaOnlyMap.of()), null, null);
        manager.updateProperties(first, new ReactStylesDiffMap(JavaOnlyMap.of("title", "Desk lamp")));
        manager.updateProperties(second, new ReactStylesDiffMap(JavaOnlyMap.of("title", "Hall lamp")));
        assertEquals("Desk lamp", first.getTitle().toString());
        assertEquals("Hall lamp", second.getTitle().toString());
    }
}
