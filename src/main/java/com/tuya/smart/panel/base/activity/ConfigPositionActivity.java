// Room picker of a device (opened from a camera's settings list, row 1228, with the device id and its room id):
// no room picker of the app is in the build yet, so the screen only closes with the room it was given.
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;

public class ConfigPositionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()));
        finish();
    }
}
