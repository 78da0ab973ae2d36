/*
 * Base screen for device-configuration flows: it supplies the shared layout, makes the cancel view
 * act like the back button, and swaps each step's fragment into one container.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.syteno.stencil.base.fragment.BaseFragment;

public abstract class BaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {
    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_device_base_view;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
    }

    /**
     * Replaces whatever fragment is in rl_main and slides the new one in from the right. The
     * change is not added to the back stack. commitAllowingStateLoss lets it run even after state
     * is saved, but such a change can be lost when the activity is restored.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);

        ft.replace(R.id.rl_main, fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }
}
