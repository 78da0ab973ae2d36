// Cloud disk of an NVR (route "camera_cloud_disk" for an NVR or DVR): CloudDiskPresenter2 shows the service state;
// an active disk shows its capacity, service and expiry, and each channel with a switch that sets whether the
// channel stores to the disk.
package com.tuya.smart.ipc.camera.clouddisk.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CloudDiskPresenter2;
import com.tuya.smart.ipc.camera.clouddisk.R;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView;

import java.util.List;

public class NvrCloudDiskActivity extends BaseActivity implements ICameraCloudDiskView {

    public CloudDiskPresenter2 presenter;
    public TextView stateText;
    public TextView capacityText;
    public TextView devicesText;
    /**
     * Holds one Switch per channel, rebuilt on each property answer, and each switch carries its
     * channel's node id as a tag so setDiskStatus can find it.
     */
    public LinearLayout channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_nvr_cloud_disk);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        stateText = findViewById(R.id.camera_nvr_disk_state);
        capacityText = findViewById(R.id.camera_nvr_disk_capacity);
        devicesText = findViewById(R.id.camera_nvr_disk_devices);
        channels = findViewById(R.id.camera_nvr_disk_channels);
        // Without a device id the screen finishes before a presenter exists, so onDestroy skips
        // both destroy calls.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId == null) {
            finish();
            return;
        }
        presenter = new CloudDiskPresenter2(this, devId, this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter's model is destroyed first and then the presenter itself.
            presenter.getModel().onDestroy();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showActivationCloudDisk() {
        stateText.setText(R.string.ipc_cloud_disk_activated);
    }

    @Override
    public void showExpiredCloudDisk() {
        stateText.setText(R.string.ipc_cloud_disk_expired);
    }

    @Override
    public void showUnOpenedCloudDisk() {
        stateText.setText(R.string.ipc_cloud_disk_unopened);
    }

    @Override
    public void showActivationCloudDiskCapacity(String usedCapacity, String capacity, String serviceName, String expiryTime) {
        // Parts are joined as given: used "2", capacity "10", service "S" and expiry "E" show
        // "2/10  S  E", and a null part prints as "null".
        capacityText.setText(usedCapacity + "/" + capacity + "  " + serviceName + "  " + expiryTime);
    }

    @Override
    public void showActivationCloudDiskProperty(String usedDeviceCount, String deviceCount, List<DiskSubIdPropertyBean> propertyList) {
        // The counts arrive as strings and are shown as used over total, for example "3/8".
        devicesText.setText(usedDeviceCount + "/" + deviceCount);
        // Old switches are removed first so a repeated answer replaces the list instead of adding
        // to it, and a null list leaves the container empty.
        channels.removeAllViews();
        if (propertyList == null) {
            return;
        }
        for (DiskSubIdPropertyBean property : propertyList) {
            Switch channel = new Switch(this);
            // setDiskStatus looks up this tag; if two channels share a node id, findViewWithTag
            // returns the first one.
            channel.setTag(property.getNodeId());
            channel.setText(property.getName());
            channel.setChecked(property.isOpenStatus());
            // By the time the click arrives the tap has already flipped the switch, so isChecked
            // gives the requested state, which goes to the presenter with this channel's bean.
            channel.setOnClickListener(v -> presenter.updateSubIdProperty(((CompoundButton) v).isChecked(), property));
            channels.addView(channel);
        }
    }

    /** The channel's switch follows the disk's answer (unchanged when the switch failed). */
    @Override
    public void setDiskStatus(DiskSubIdPropertyBean property) {
        // findViewWithTag compares tags with equals, so the answer's node id must match the one
        // set when the switch was built; with no match, every switch stays as it is.
        CompoundButton channel = channels.findViewWithTag(property.getNodeId());
        if (channel != null) {
            channel.setChecked(property.isOpenStatus());
        }
    }
}
