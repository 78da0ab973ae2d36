// Device network check screen: opened from the "more" screen's network check row with the device's id ("devId"). It
// lists the check's rows, runs the check at once and then shows the measured rows (signal, IP and, when known, MAC);
// a failed check leaves the rows unmeasured and says so.
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.NetworkCheckModel;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.view.INetworkCheck;

import java.util.List;

public class NetworkCheckActivity extends AppCompatActivity implements INetworkCheck.CheckResultCallback {

    public LinearLayout mRows;
    public NetworkCheckModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_network_check);
        setTitle(R.string.ty_device_network_status_init);
        mRows = findViewById(R.id.ll_network_check_rows);
        mModel = new NetworkCheckModel(this);
        showRows(mModel.getNetworkCheckList());
        mModel.startNetworkCheck(getIntent().getStringExtra("devId"), this);
    }

    private void showRows(List<NetworkCheckBean> rows) {
        mRows.removeAllViews();
        for (NetworkCheckBean row : rows) {
            View item = LayoutInflater.from(this).inflate(R.layout.panel_item_network_check, mRows, false);
            ((TextView) item.findViewById(R.id.tv_network_check_name)).setText(row.getCheckName());
            ((TextView) item.findViewById(R.id.tv_network_check_result)).setText(row.isChecked() ? row.getResultCheckName() : "");
            mRows.addView(item);
        }
    }

    @Override
    public void onCheckSuccess(List<NetworkCheckBean> list) {
        if (!isFinishing()) {
            showRows(list);
        }
    }

    @Override
    public void onCheckFailed() {
        if (!isFinishing()) {
            ToastUtil5.showToast(this, R.string.equipment_network_error);
        }
    }

    @Override
    protected void onDestroy() {
        if (mModel.disposable != null) {
            mModel.disposable.dispose();
        }
        mModel.onDestroy();
        super.onDestroy();
    }
}
