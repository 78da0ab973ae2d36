// Sub-devices of a camera gateway (opened by the settings list's row 1408): CameraGatewayModel loads them into
// SwipeIpcGatewayAdapter (message 9000); a row's delete view removes that device, after which the list reloads (1200).
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.CameraGatewayModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.adapter.SwipeIpcGatewayAdapter;
import com.tuya.smart.ipc.panelmore.model.ICameraIPCGateWayModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import androidx.annotation.NonNull;

public class CameraIPCGateWayActivity extends CameraSettingListActivity {

    public ICameraIPCGateWayModel model;
    public SwipeIpcGatewayAdapter adapter;

    public static Intent getGotoCameraIPCGateWayActivityIntent(String devId, Context context) {
        return intentFor(context, CameraIPCGateWayActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        // An anonymous subclass so each bound row can get a delete listener tied to this
        // activity's model.
        adapter = new SwipeIpcGatewayAdapter(this) {
            @Override
            public void onBindViewHolder(@NonNull SwipeViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                DeviceBean device = getDevice(position);
                // Set anew on every bind; the click removes the device this row held when bound,
                // and does nothing if getDevice gave null.
                holder.getRightView().setOnClickListener(v -> {
                    if (device != null) {
                        model.removeDevice(device.getDevId());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // The handler routes the model's messages to handleMessage; the adapter is attached before
        // this, so the first 9000 answer has a list to fill.
        model = new CameraGatewayModel(this, devId, new SafeHandler(this::handleMessage));
        model.loadSubDevices();
    }

    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 9000 carries the sub-device list; arg1 0 marks success, and any other arg1 leaves
            // the shown list as it was.
            case 9000:
                if (msg.arg1 == 0) {
                    adapter.updateDeviceList((List<DeviceBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                break;
            // 1200 follows a removal; loading again fetches the list without the removed device.
            case 1200:
                model.loadSubDevices();
                break;
            default:
                break;
        }
        // Every message, known or not, is reported as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (model != null) {
            ((CameraGatewayModel) model).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_gateway_dev_list);
    }
}
