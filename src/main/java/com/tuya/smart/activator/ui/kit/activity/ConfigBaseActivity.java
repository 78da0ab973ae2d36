/*
 * Sets the layout from getLayoutId, then runs a fixed chain of setup hooks in onCreate. The hooks
 * declared here are empty unless a subclass overrides them.
 */
package com.tuya.smart.activator.ui.kit.activity;

import android.os.Bundle;

import com.tuya.smart.common.light.StatusBarHelper;
import com.syteno.stencil.base.activity.BaseActivity;

public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Order matters for overrides: toolbar, title and menu run first, then views, adapter and
        // presenter, and initData runs last, so data loading can rely on all of those being ready.
        initToolbar();
        initTitle();
        initMenu();
        initView();
        initAdapter();
        initPresenter();
        initData();
    }

    public void initAdapter() {
    }

    public void initPresenter() {
    }

    public void initTitle() {
    }

    public void initMenu() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setSystemBarColor(this, 0, true, true);
    }
}
