/*
 * Sets up the base screen for the logs pages. onCreate inflates the shared logs layout, hides the
 * title bar line, shows the toolbar with home-as-up enabled, then runs an empty view hook.
 */
package com.tuya.smart.scene.logs.activity;

import android.os.Bundle;

import com.tuya.smart.scene.logs.R;
import com.syteno.stencil.base.activity.BaseActivity;

public abstract class BaseLogsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_logs);
        hideTitleBarLine();
        initToolbar();
        initMenu();
        initView();
    }

    private void initView() {

    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

}
