// Bind-success page (the view of BindSuccessPresenter): the devices a pairing bound or refused, the home's rooms
// (a tapped room takes the bound devices), and "done", which moves them and hands the outcome to the service's
// listener.
package com.tuya.smart.activator.bind.success.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.activator.bind.success.R;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.impl.TyBindSuccessServiceImpl;
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract;
import com.tuya.smart.common.light.BindSuccessPresenter;

import java.util.ArrayList;
import java.util.List;

public class BindSuccessActivity extends Activity implements BindSuccessContract.View {
    private BindSuccessPresenter presenter;
    private TyBindSuccessServiceImpl service;
    private ArrayAdapter<String> deviceAdapter;
    private ArrayAdapter<String> roomAdapter;
    private final List<RoomBaseBean> rooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_bind_success);
        // The page works only with this implementation, since it reads the devices, errors and
        // listener through its getters.
        service = (TyBindSuccessServiceImpl) TyBindSuccessManager.INSTANCE.getService();
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView deviceList = findViewById(R.id.lv_bind_devices);
        deviceList.setAdapter(deviceAdapter);
        ListView roomList = findViewById(R.id.lv_bind_rooms);
        roomList.setAdapter(roomAdapter);
        // The row position indexes rooms, which onUpdateRoomList fills in the same order as
        // roomAdapter's rows.
        roomList.setOnItemClickListener((parent, view, position, id) -> chooseRoom(rooms.get(position)));
        findViewById(R.id.btn_bind_done).setOnClickListener(v -> {
            // If no device has been put in a room, the ids are reported as added without any move.
            // Otherwise the presenter moves them, and the page closes only when finishWith is
            // reached through one of the finish callbacks.
            if (presenter.isDevRoomMapEmpty()) {
                presenter.notifyDevicesAdded(presenter.getDevIds());
            } else {
                presenter.addDevicesToRooms();
            }
        });
        // The presenter is created after the listeners. Their lambdas read the field only when
        // tapped.
        presenter = new BindSuccessPresenter(this, this);
        // Loads the lists the service holds from setBindResult.
        presenter.updateDeviceList(service.getDevices(), service.getErrors());
    }

    private void chooseRoom(RoomBaseBean room) {
        // Every device id the presenter holds is put, checked, into the tapped room.
        for (String devId : presenter.getDevIds()) {
            DeviceBaseBean device = new DeviceBaseBean();
            device.setDevId(devId);
            device.setRoomId(room.getRoomId());
            device.setChecked(true);
            presenter.selectDeviceInRoom(device, true);
        }
    }

    @Override
    public void onUpdateDevList(List<RoomBaseBean> rooms, ArrayList<DevConfigFacadeBean> devices) {
        deviceAdapter.clear();
        for (DevConfigFacadeBean device : devices) {
            // A refused device shows its fail status in brackets, for example "Plug (X)" for
            // failStatus X; a bound device shows just its name.
            deviceAdapter.add(TextUtils.isEmpty(device.getFailStatus()) ? device.getName()
                    : device.getName() + " (" + device.getFailStatus() + ")");
        }
        // The room counts are redrawn together with the device list.
        onUpdateRoomList(rooms);
    }

    /** A room's row: its name and how many of the new devices it takes. */
    @Override
    public void onUpdateRoomList(List<RoomBaseBean> rooms) {
        // The local copy is replaced so click positions match the new rows.
        this.rooms.clear();
        this.rooms.addAll(rooms);
        roomAdapter.clear();
        for (RoomBaseBean room : rooms) {
            List<String> ids = room.getDeviceIdList();
            // A room with a null id list counts 0. Example: "Kitchen" holding two ids shows
            // "Kitchen (2)".
            roomAdapter.add(room.getRoomName() + " (" + (ids == null ? 0 : ids.size()) + ")");
        }
    }

    @Override
    public void showButtonLoading(boolean loading) {
        // Disabled while loading, so a second tap cannot start another move.
        findViewById(R.id.btn_bind_done).setEnabled(!loading);
    }

    @Override
    public void finishConfigDevsToRoom(boolean success) {
        finishWith(success);
    }

    @Override
    public void finishConfigDevsFailed() {
        // Ends the same way as finishConfigDevsToRoom(false).
        finishWith(false);
    }

    private void finishWith(boolean success) {
        IResultListener listener = service.getResultListener();
        // The listener may be unset; the page finishes either way.
        if (listener != null) {
            listener.onResult(success, presenter.getFailedDevIds());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }
}
