// Dialog shown when a device's network switch got no answer in time: back to the home page, or reconnect the device.
package com.tuya.smart.netpool.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.netpool.R;

public class TimeOutDialog extends Dialog {
    private TimeOutDialogListener listener;

    /** The user's choice. */
    public interface TimeOutDialogListener {
        void onBackHome();

        void onReconnect();
    }

    public TimeOutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netpool_dialog_time_out);
        findViewById(R.id.btn_net_pool_back_home).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBackHome();
            }
        });
        findViewById(R.id.btn_net_pool_reconnect).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onReconnect();
            }
        });
    }

    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }
}
