// Wi-Fi input of the BLE scan page: the user enters the router's name and password, which go back to the scan page
// as the "ssid" and "psw" extras of the result.
package com.tuya.smart.activator.bluescan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tuya.smart.activator.bluescan.ui.R;

public class InputWifiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_wifi_choose);
        EditText ssid = findViewById(R.id.et_wifi_ssid);
        EditText password = findViewById(R.id.et_wifi_password);
        findViewById(R.id.btn_wifi_next).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("ssid", ssid.getText().toString())
                    .putExtra("psw", password.getText().toString()));
            finish();
        });
    }

    /** Opens the screen for a result; flagged is the device's flag bit the page was opened for. */
    public static void actionStart(Context context, boolean flagged, int requestCode) {
        Intent intent = new Intent(context, InputWifiActivity.class).putExtra("flag", flagged);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
