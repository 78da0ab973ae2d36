// Discover page (DeviceScanManager.showDiscoverPage): hosts the found-devices list (DiscoverDeviceFragment) with the
// devices found so far.
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * Receives the found devices only as one JSON string in the launching intent and hands that
 * string, unparsed, to DiscoverDeviceFragment through its arguments.
 */
public class TyDeviceDiscoverActivity extends FragmentActivity {
    /**
     * Used both as the intent extra key and as the fragment argument key, so the fragment reads
     * the JSON under the same name the starter wrote it.
     */
    private static final String EXTRA_SCAN_FIND_BEAN_JSON = "scanFindBeansJson";

    public static void startDiscoverAction(Activity activity, List<DeviceScanConfigBean> scanResults) {
        Intent intent = new Intent(activity, TyDeviceDiscoverActivity.class);
        // The list travels as a fastjson string rather than as parcelables, so
        // DeviceScanConfigBean needs no Parcelable support to cross the activity boundary.
        intent.putExtra(EXTRA_SCAN_FIND_BEAN_JSON, JSON.toJSONString(scanResults));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_discover);
        // Only on first creation: after a recreation the fragment manager restores the fragment it
        // already holds, with its arguments, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            DiscoverDeviceFragment fragment = new DiscoverDeviceFragment();
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_SCAN_FIND_BEAN_JSON, getIntent().getStringExtra(EXTRA_SCAN_FIND_BEAN_JSON));
            fragment.setArguments(arguments);
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_discover_container, fragment).commitNow();
        }
    }
}
