// The launcher activity: the main screen with the bottom tabs of assets/tab_config.json.
package com.tuya.smart.hometab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.appshell.R;
import com.tuya.smart.common.light.RouteTabHelper;
import com.tuya.smart.common.light.SchemeRoute;
import com.tuya.smart.common.light.TabFragmentController;
import com.tuya.smart.homepage.trigger.HomepageTriggerServiceImpl;

/**
 * Builds the tab shell (TabFragmentController over a FrameLayout made here, id R.id.fl_main, the id
 * the single-tab shell adds its fragment to) and forwards the lifecycle and new intents to it.
 * A launch through one of the launcher aliases may carry a deep link ("url" / "params" extras):
 * SchemeRoute reads it; a link to the home route only sets the "tab" extra, any other is opened
 * after the shell is built. The "tab" extra may use the older route tab ids (RouteTabHelper).
 */
public class FamilyHomeActivity extends BaseActivity {

    private TabFragmentController tabController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_main);
        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Parsed before the shell is built: a home link puts its "tab" on the intent, which the
        // shell reads to pick the first tab.
        SchemeRoute route = savedInstanceState == null ? SchemeRoute.parse(getIntent()) : null;
        normalizeTab(getIntent());
        tabController = TabFragmentController.create(this, R.id.fl_main);
        if (route != null) {
            route.start(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        SchemeRoute route = SchemeRoute.parse(intent);
        normalizeTab(intent);
        if (tabController != null) {
            tabController.onNewIntent(intent);
        }
        if (route != null) {
            route.start(this);
        }
    }

    /** Replaces a route tab id in the "tab" extra with the shell's tab name. */
    private static void normalizeTab(Intent intent) {
        if (intent == null) {
            return;
        }
        String tab = intent.getStringExtra("tab");
        String name = RouteTabHelper.getTab(tab);
        if (!TextUtils.isEmpty(name) && !name.equals(tab)) {
            intent.putExtra("tab", name);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tabController != null) {
            tabController.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabController != null) {
            tabController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabController != null) {
            tabController.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tabController != null) {
            tabController.onStop();
        }
    }

    /** A permission answer goes to the callbacks registered for this screen (the home page's trigger service). */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomepageTriggerServiceImpl.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (tabController != null) {
            tabController.onDestroy();
        }
        super.onDestroy();
    }
}
