/*
 * Abstract base for multi-camera screens that keeps the device id, toolbar and audio routing in
 * step with the activity lifecycle. onCreate pushes the activity on ActivityStack2 and restores
 * the id from saved state, and onDestroy removes it. Each onResume registers a new headset
 * receiver and requests audio focus, and each onPause unregisters that receiver and releases
 * focus, so the two calls stay paired. checkDevice takes the camera id from the launching intent
 * and checks that the SDK's device data knows it.
 */
package com.tuya.smart.ipc.camera.multipanel.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.tuya.smart.common.light.ActivityStack2;
import com.tuya.smart.common.light.AppInfoUtils;
import com.tuya.smart.common.light.AudioRouteManager;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.multipanel.R;
import com.syteno.stencil.base.activity.BaseActivity;

public abstract class BaseMultiCameraActivity extends BaseActivity {
    public static final String TAG = "BaseMultiCameraActivity";
    public String mDevId;

    public HeadsetPlugReceiver mHeadsetPlugReceiver;

    public BaseMultiCameraActivity() {
    }

    /**
     * Focus changes are ignored; the listener exists so that requestFocus and releaseFocus are
     * given the same object.
     */
    public AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        }
    };
    private void registerHeadSetPlugListener() {
        // A fresh receiver replaces the field on each call, and onPause unregisters whatever the
        // field holds, so each registration must be followed by a pause before the next one.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetPlugIntentFilter = new IntentFilter();
        headsetPlugIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Listens for both wired headset plugging and Bluetooth headset connection changes.
        headsetPlugIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, headsetPlugIntentFilter);
    }


    /**
     * Returns false when no id can be found or the id has no device bean, and an intent id always
     * replaces a restored one. Example: with mDevId restored as "a" and the intent carrying "b",
     * mDevId becomes "b" and the result depends on b's bean; with no extra in the intent, "a" is
     * kept and true is returned without any lookup.
     */
    public boolean checkDevice() {
        boolean success = false;
        Intent intent = this.getIntent();
        if(mDevId == null) {
            if(intent == null || intent.getStringExtra("extra_camera_uuid") == null) {
                return success;
            }

            mDevId = intent.getStringExtra("extra_camera_uuid");
            if(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                return success;
            }
        } else if(intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            if(TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                return success;
            }
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack2.pushActivity(this);
        if (savedInstanceState != null) {
            // Restores the id saved under the key "devId"; checkDevice may later overwrite it with
            // the intent's value.
            mDevId = savedInstanceState.getString("devId");
        }

    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        // A fixed dark status bar colour is used because isAdaptTheme returns false for these
        // screens.
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    @Override
    public void initToolbar() {
        // Looks up the toolbar only when none is set yet, so a toolbar assigned earlier is kept.
        if(null == mToolBar) {
            this.mToolBar = (Toolbar)this.findViewById(R.id.toolbar_top_view);
        }

    }

    @Override
    public void setDisplayHomeAsUpEnabled(@Nullable View.OnClickListener listener) {
        if(null != this.mToolBar) {
            this.mToolBar.setNavigationContentDescription(this.getResources().getString(R.string.auto_test_toolbar_navigation));
            if(null != listener) {
                this.mToolBar.setNavigationOnClickListener(listener);
            } else {
                // With no listener given, navigation clicks are reported to ViewTrackerAgent and
                // then handled as a back press.
                this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        BaseMultiCameraActivity.this.onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate pushed onto ActivityStack2.
        ActivityStack2.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver added in onResume; the field is null only when onResume has not
        // run yet.
        if(mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        AudioRouteManager.releaseFocus(AppInfoUtils.getContext(), afChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        // Resets the audio route with code 0 before requesting focus with the same listener that
        // onPause releases.
        AudioRouteManager.onRouteChanged(AppInfoUtils.getContext(), 0);
        AudioRouteManager.requestFocus(AppInfoUtils.getContext(), afChangeListener);
        getClass().getSimpleName();
    }
}
