/* Security cameras screen: the home's cameras in a grid with their cover pictures; a tapped cover plays the camera live, a tapped video pauses it, the corner opens the camera's panel. */
package com.tuya.smart.homearmed.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.HomeDeviceLoader;
import com.tuya.smart.homearmed.base.BusinessBaseActivity;
import com.tuya.smart.homearmed.base.viewmodel.factory.ViewModelFactory;
import com.tuya.smart.homearmed.camera.adapter.CameraAdapter;
import com.tuya.smart.homearmed.camera.adapter.OnItemClickListener;
import com.tuya.smart.homearmed.data.bean.CoverBean;
import com.tuya.smart.homearmed.data.bean.DeviceWrapperBean;
import com.tuya.smart.homearmed.data.bean.Status;
import com.tuya.smart.homearmed.protection.HomeSecurityViewModel;
import com.tuya.smart.homearmed.protection.R;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SecurityCamerasActivity extends BusinessBaseActivity {

    /**
     * Intent extra key shared by start and onCreate.
     */
    public static final String EXTRA_HOME_ID = "homeId";

    /**
     * Each camera is wrapped with a cover that starts empty; covers are filled in later on the
     * same wrapper objects, and this same list object is handed to the adapter.
     */
    private final List<DeviceWrapperBean> cameras = new ArrayList<>();
    private CameraAdapter adapter;

    /**
     * Puts the home id into the intent under EXTRA_HOME_ID for onCreate to read.
     */
    public static void start(Context context, long homeId) {
        context.startActivity(new Intent(context, SecurityCamerasActivity.class).putExtra(EXTRA_HOME_ID, homeId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homearmed_activity_cameras);
        // A missing extra gives home id 0, which is then used for both the device lookup and the
        // cover request.
        long homeId = getIntent().getLongExtra(EXTRA_HOME_ID, 0L);
        ArrayList<String> devIds = new ArrayList<>();
        // The loader's order becomes the grid order, and devIds is built in that same order for
        // the cover request.
        for (DeviceBean camera : HomeDeviceLoader.INSTANCE.getSortedCategoryDevices(homeId)) {
            cameras.add(new DeviceWrapperBean(camera, null));
            devIds.add(camera.getDevId());
        }
        adapter = new CameraAdapter(cameras);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onCoverClick(int position) {
                // The "start" payload reaches the adapter's payload bind path, so only that cell
                // is rebound with the marker instead of a plain full rebind.
                adapter.notifyItemChanged(position, "start");
            }

            @Override
            public void onVideoClick(int position) {
                // Same route as the cover tap, with the "pause" marker.
                adapter.notifyItemChanged(position, "pause");
            }

            @Override
            public void onGoPanelClick(DeviceBean deviceBean) {
                // The panel service is looked up by class name at tap time; if none is registered,
                // the tap does nothing.
                AbsPanelCallerService panels = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
                if (panels != null) {
                    panels.goPanel(SecurityCamerasActivity.this, deviceBean);
                }
            }
        });
        RecyclerView grid = findViewById(R.id.homearmed_cameras_rv);
        // Two columns.
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(adapter);
        // The activity is the lifecycle owner of the observer, so cover updates are delivered only
        // while the screen is active.
        new ViewModelProvider(this, new ViewModelFactory()).get(HomeSecurityViewModel.class)
                .getCovers(homeId, devIds).observe(this, r -> {
                    // Any other status and a missing result leave every cover unset; nothing is
                    // shown for them.
                    if (r.getStatus() != Status.SUCCESS || r.getData() == null) {
                        return;
                    }
                    // Matches each cover to the cameras by device id: a cover whose id has no
                    // camera is ignored, and with 4 cameras and 4 covers this makes 16
                    // comparisons.
                    for (CoverBean cover : r.getData()) {
                        for (DeviceWrapperBean camera : cameras) {
                            if (camera.getDeviceBean().getDevId().equals(cover.getDevId())) {
                                camera.setCoverUrl(Uri.parse(cover.getCoverUrl()));
                            }
                        }
                    }
                    // One full refresh after all covers are applied, rather than one notify per
                    // changed camera.
                    adapter.notifyDataSetChanged();
                });
    }
}
