/*
 * Screen offering three ways to add a device: a light, a light group or an accessory. Each click
 * is first reported to the view tracker and to an analytics event. Lights and accessories open the
 * same "config_device" route and differ only in the boolean "action_type" argument. Groups are
 * handed to the light group service with REQUEST_CODE, and when that request comes back with
 * RESULT_OK the screen closes itself.
 */
package com.tuya.smart.light.manage.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.light.group.api.AbsLightGroupService;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.syteno.stencil.base.activity.BaseActivity;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the group service and matched in onActivityResult; only results
     * carrying it close the screen.
     */
    public static final int REQUEST_CODE = 598;

    @Override
    public String getPageName() {
        return AddDeviceActivity.class.getName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled or failed results, leave the screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.cl_add_light) {
            AnalysisWrapper.getInstance().reportEvent("ty_OYVD4A3dRJ8y7xm1z9QTAJlJwl42L1ex");

            Bundle bundle = new Bundle();
            // true selects the light flow on the shared configuration route; the accessory branch
            // sends false.
            bundle.putBoolean("action_type", true);
            UrlRouter.open(UrlRouter.getIntent(this, "config_device", bundle));
        } else if (id == R.id.cl_add_light_group) {
            AnalysisWrapper.getInstance().reportEvent("ty_pkPg7R5CZFIGysLIxjT612dYQrT2Veuc");

            AbsLightGroupService absLightGroupService = (AbsLightGroupService) ServiceLocator3.getService(AbsLightGroupService.class.getName());
            // If the service lookup returns null, the click does nothing beyond the analytics
            // event.
            if (null != absLightGroupService) {
                absLightGroupService.handleCommand(this, new Intent(), REQUEST_CODE);
            }
        } else if (id == R.id.cl_add_accessory) {
            AnalysisWrapper.getInstance().reportEvent("ty_SSt5C1nV0QkOhyRpAwmFrAwAMzXlBW5P");

            Bundle bundle = new Bundle();
            bundle.putBoolean("action_type", false);
            UrlRouter.open(UrlRouter.getIntent(this, "config_device", bundle));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.light_manage_activity_add_device);
        initToolbar();
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        setTitle(R.string.ty_activator_addDevice);
        // The back icon behaves like the system back button and is tracked like the other clicks.
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        setToolBarColor(Color.WHITE);
        findViewById(R.id.cl_add_light).setOnClickListener(this);
        findViewById(R.id.cl_add_light_group).setOnClickListener(this);
        findViewById(R.id.cl_add_accessory).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
