// Result of changing a group's members: lists the devices that could not be added
// ("add_group_device_fail_result") or removed ("del_group_device_fail_result"); done returns
// RESULT_OK so the caller goes on with the rest.
package com.tuya.smart.panel.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are filled in onCreate and used by show.
 */
public class AddGroupDeviceResultActivity extends BaseActivity {
    public ListView mAddFailList;
    public ListView mDelFailList;
    public TextView mAddFailTitle;
    public TextView mDelFailTitle;

    @Override
    public String getPageName() {
        return AddGroupDeviceResultActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_group_activity_add_result);
        initToolbar();
        setTitle(R.string.group_edit_devices);
        mAddFailTitle = findViewById(R.id.panel_group_add_fail_title);
        mDelFailTitle = findViewById(R.id.panel_group_del_fail_title);
        mAddFailList = findViewById(R.id.panel_group_add_fail_list);
        mDelFailList = findViewById(R.id.panel_group_del_fail_list);
        // Each section reads its own extra, so a missing or empty list hides only that section.
        show(mAddFailTitle, mAddFailList, getIntent().getStringArrayListExtra("add_group_device_fail_result"));
        show(mDelFailTitle, mDelFailList, getIntent().getStringArrayListExtra("del_group_device_fail_result"));
        findViewById(R.id.panel_group_result_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Going through onBackPressed gives the done button and system back the same
                // RESULT_OK result.
                onBackPressed();
            }
        });
    }

    /** Shows the names of the given device ids, or hides the section when there are none. */
    public void show(TextView title, ListView list, List<String> devIds) {
        // With no ids, both the title and the list are hidden.
        if (devIds == null || devIds.isEmpty()) {
            title.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        for (String devId : devIds) {
            // Looks the id up in the SDK's device data and shows the id itself when the device is
            // unknown or has no name, so a deleted device still shows up.
            DeviceBean bean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            names.add(bean != null && bean.getName() != null ? bean.getName() : devId);
        }
        // Visibility is not changed here, so a section with ids stays as the layout declares it.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes; otherwise the caller gets
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
