// Choose Wi-Fi screen of the Wi-Fi (EZ/AP) pairing: the user enters the router's name and password,
// the activation token of the current home is fetched, and the pairing progress screen opens.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.common.light.ActivatorConfig;
import com.tuya.smart.common.light.ActivatorState;

import java.util.List;

public class WifiChooseActivity extends Activity {
    /** Why the screen is opened again after a pairing run. */
    public enum RestartWifiChooseType {
        PASSWORD_ERROR
    }

    private static final String EXTRA_RESTART = "restart_type";

    /** Opens the screen for a new Wi-Fi pairing. */
    public static void bdpdqbp(Context context) {
        start(context, null);
    }

    /** Opens the screen again after a pairing run ended with the given reason. */
    public static void startWifiChooseActivity(Context context, RestartWifiChooseType type) {
        start(context, type);
    }

    private static void start(Context context, RestartWifiChooseType type) {
        Intent intent = new Intent(context, WifiChooseActivity.class).putExtra(EXTRA_RESTART, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText ssid;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_wifi_choose);
        ssid = findViewById(R.id.et_wifi_ssid);
        password = findViewById(R.id.et_wifi_password);
        if (ActivatorState.INSTANCE.getDeviceName() != null) {
            ssid.setText(ActivatorState.INSTANCE.getDeviceName());
        }
        if (getIntent().getSerializableExtra(EXTRA_RESTART) == RestartWifiChooseType.PASSWORD_ERROR) {
            password.setError(getString(R.string.ble_wifi_password_error));
        }
        findViewById(R.id.btn_wifi_next).setOnClickListener(v -> next());
    }

    private void next() {
        String name = ssid.getText().toString();
        String pass = password.getText().toString();
        // The pairing pages keep the Wi-Fi name under deviceName and its password under wifiSsid.
        ActivatorState.INSTANCE.setDeviceName(name);
        ActivatorState.INSTANCE.setWifiSsid(pass);
        ConfigModeEnum mode = linkMode();
        TyDeviceActivator.INSTANCE.fetchTokenByHome(ActivatorConfig.instance.getCurrentHomeId(),
                new IDataCallBack<String>() {
                    @Override
                    public void onSuccess(String token) {
                        DeviceActivatorActivity.Companion.actionStart(WifiChooseActivity.this,
                                name, pass, token, null, mode);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        password.setError(errorMessage);
                    }
                });
    }

    /** The chosen category's first link mode when it is AP, else EZ. */
    private static ConfigModeEnum linkMode() {
        CategoryLevelThirdBean category = ActivatorState.INSTANCE.getCategoryBean();
        List<Integer> types = category == null ? null : category.getLinkModeTypes();
        if (types != null && !types.isEmpty() && types.get(0) == ConfigModeEnum.AP.getType()) {
            return ConfigModeEnum.AP;
        }
        return ConfigModeEnum.EZ;
    }
}
