// Dialog asking for a Wi-Fi network's name and password; its button (text given by the caller) hands both to the
// listener, and shows progress while the caller works with them.
package com.tuya.smart.netpool.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tuya.smart.netpool.R;

public class AddWifiDialog extends Dialog {
    private final String confirmText;
    private String ssid;
    private ClickAddWifiDialogListener listener;
    private Button confirm;

    /** Receives the name and password the user entered. */
    public interface ClickAddWifiDialogListener {
        void onAddWifi(String ssid, String password);
    }

    public AddWifiDialog(Context context, String confirmText) {
        super(context);
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netpool_dialog_add_wifi);
        EditText name = findViewById(R.id.et_net_pool_ssid);
        EditText password = findViewById(R.id.et_net_pool_password);
        name.setText(ssid);
        confirm = findViewById(R.id.btn_net_pool_add);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddWifi(name.getText().toString(), password.getText().toString());
            }
        });
    }

    /** The name filled in when the dialog shows; null leaves it empty. */
    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public void setClickAddWifiDialogListener(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        if (confirm != null) {
            confirm.setEnabled(!loading);
            findViewById(R.id.pb_net_pool_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
