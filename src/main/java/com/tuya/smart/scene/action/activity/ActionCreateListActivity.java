// The functions screen of a device chosen for a scene action; its presenter (SceneFuncListPresenter) is not in the build yet.
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.scene.R;

/** Shows the chosen device's name (extra "extra_group_name") as its title. */
public class ActionCreateListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_create_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getIntent().getStringExtra("extra_group_name"));
    }
}
