/*
 * Home-page model that reloads family home data and then throttles a follow-up refresh message
 * sent through the inherited mHandler. A reload starts from reloadDevices or from a warn event
 * delivered to onEvent. Both paths load home data through FamilyHomeDataManager and, from the load
 * callback, run scheduleRefresh on the computation scheduler. It also answers Bluetooth and
 * permission queries for BluetoothStateReceiver. onDestroy releases the receiver, the manager, the
 * device and family services and the event-bus registration.
 */
package com.tuya.smart.homepage.model;

import android.app.Activity;
import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.common.light.DeviceKeyUtils;
import com.tuya.smart.common.light.BluetoothUtils;
import com.tuya.smart.common.light.MessageBuilder;
import com.tuya.smart.common.light.WarnEventModel;
import com.tuya.smart.common.light.ThreadSchedulers;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homepage.event.WarnEvent;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;

public class DeviceListRepo extends BaseModel implements IDeviceListRepo, WarnEvent {

    public OnDeviceServiceListener deviceServiceListener;
    public AbsDeviceService deviceService;
    public BroadcastReceiver bluetoothReceiver;
    public AbsFamilyService familyService;
    public Activity activity;
    /**
     * Times in milliseconds at which refresh messages were or will be sent. It must be initialized
     * before scheduleRefresh runs, because that method reads its last entry.
     */
    public List<Long> refreshTimestamps;
    public CheckPermissionUtils permissionChecker;

    protected DeviceListRepo() {
        super(null);
    }

    public void reloadDevices(boolean isBluetoothEnable, boolean isGPSEnable) {
        FamilyHomeDataManager.getInstance().loadHomeData(new Runnable() {
            @Override
            public void run() {
                // scheduleRefresh runs on the computation scheduler, not on the thread that
                // invoked the load callback.
                ThreadSchedulers.getComputationScheduler().execute(new Runnable() {
                    @Override
                    public void run() {
                        scheduleRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        unregisterBluetoothReceiver();
        FamilyHomeDataManager.getInstance().release();
        if (deviceService != null) {
            deviceService.removeDeviceServiceListener(deviceServiceListener);
            deviceService.onDestroy();
        }
        if (null != familyService) {
            familyService.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(WarnEventModel event) {
        // Warn events are ignored until the manager holds at least one home entry.
        if (!FamilyHomeDataManager.getInstance().getDataList().isEmpty()) {
            FamilyHomeDataManager.getInstance().loadHomeData(new Runnable() {
                @Override
                public void run() {
                    ThreadSchedulers.getComputationScheduler().execute(new Runnable() {
                        @Override
                        public void run() {
                            scheduleRefresh();
                        }
                    });

                }
            });
        }
    }


    // Refreshes are spaced at least 800 ms apart; only one delayed message is pending at a time.
    public void scheduleRefresh() {
        long currentTimeMillis = System.currentTimeMillis();
        // On the first call the message goes out immediately and its time is recorded.
        if (refreshTimestamps.isEmpty()) {
            refreshTimestamps.add(currentTimeMillis);
            mHandler.sendMessage(MessageBuilder.obtain(9091, currentTimeMillis));
        } else {
            long lastTimestamp = refreshTimestamps.get(refreshTimestamps.size() - 1);
            if (currentTimeMillis > lastTimestamp) {
                // Each later call books a slot 800 ms after the last recorded one. Example: after
                // a refresh sent at 1000, a call at 1200 records 1800 and posts a message delayed
                // by 600 ms. A call at 1300 then finds that 1800 has not passed and does nothing.
                long executedTime = lastTimestamp + 800;
                refreshTimestamps.add(executedTime);
                // If a 9091 message is still pending, the new slot is recorded but no second
                // message is posted.
                if (!mHandler.hasMessages(9091)) {
                    mHandler.sendMessageDelayed(MessageBuilder.obtain(9091, executedTime), executedTime - currentTimeMillis);
                }
            }
        }

    }

    public boolean isBluetoothAndLocationReady() {
        // True only when the device supports BLE or mesh and Bluetooth is on; location is not
        // checked here.
        return DeviceKeyUtils.isBleOrMeshSupported(mContext) && BluetoothUtils.isBluetoothEnabled(activity);
    }


    public final void unregisterBluetoothReceiver() {
        // The receiver must have been registered through LocalBroadcastManager; the field is not
        // cleared afterwards.
        if (bluetoothReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(bluetoothReceiver);
        }
    }

    public boolean hasCoarseLocationPermission() {
        return permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }
}
