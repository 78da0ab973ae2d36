// Panel of a camera base station (route "ipc_base_station", extra "extra_camera_uuid"), over CameraStationModel: the
// station's name and its cameras (an NVR's channels in node order), then the cameras' cover pictures by node id.
package com.tuya.smart.ipc.station.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.CameraStationModel;
import com.tuya.smart.ipc.station.R;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model answers through a SafeHandler that calls handleMessage, so both the camera list and
 * the covers arrive as messages. Covers are requested only after a successful camera list.
 */
public class CameraStationActivity extends BaseActivity implements Handler.Callback {

    public CameraStationContract.ICameraStationModel model;
    public TextView title;
    public LinearLayout cameraList;
    /** Cover picture of each camera, by node id. */
    public final Map<String, String> covers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station);
        title = findViewById(R.id.station_title);
        cameraList = findViewById(R.id.station_camera_list);
        // The handler is built with this activity as its callback.
        model = new CameraStationModel(this, getIntent().getStringExtra("extra_camera_uuid"), new SafeHandler(this, this));
        // The name is read straight from the model, before any message arrives.
        title.setText(model.getDeviceName());
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Message 9000 carries the cameras as a List<DeviceBean> in obj. A nonzero arg1 shows a
        // network error and keeps the previous rows.
        if (msg.what == 9000) {
            if (msg.arg1 != 0) {
                showToast(R.string.network_error);
                return true;
            }
            // Clearing first stops a repeated list from doubling the rows.
            cameraList.removeAllViews();
            ArrayList<String> nodeIds = new ArrayList<>();
            for (DeviceBean camera : (List<DeviceBean>) msg.obj) {
                TextView row = new TextView(this);
                row.setText(camera.getName());
                cameraList.addView(row);
                // Node ids keep list order, one per camera row.
                nodeIds.add(camera.getNodeId());
            }
            model.fetchSubDeviceCovers(nodeIds);
        } else if (msg.what == 9030 && ((Result) msg.obj).getObj() instanceof List) {
            for (SubDeviceCoverBean cover : (List<SubDeviceCoverBean>) ((Result) msg.obj).getObj()) {
                // A later cover replaces an earlier one for the same node id, and the map is never
                // cleared.
                covers.put(cover.getNodeId(), cover.getCover());
            }
        }
        // Every message counts as handled, including unknown codes.
        return true;
    }
}
