// The camera pairing help page, opened from the camera pairing page's help row; the code names no content for it.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syteno.sample.R;

public class CameraConfigHelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.camera_qr_help);
    }
}
