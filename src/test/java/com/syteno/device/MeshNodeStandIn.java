/*
 * Stand-in for one node of a mesh (a host): it sits behind Android's Bluetooth classes as
 * Robolectric shadows them and, when the app opens a GATT link to its MAC address, offers one
 * service with a write characteristic and a notifying one (for a SIG mesh node the Mesh Proxy
 * service 0x1828 with Data In 0x2ADD and Data Out 0x2ADE). A test reads how often it was linked,
 * whether it is linked now, can drop the link, and can send the app what the node passes on (send).
 */
package com.syteno.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

public class MeshNodeStandIn {
    public static final UUID PROXY_SERVICE = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID PROXY_DATA_IN = UUID.fromString("00002add-0000-1000-8000-00805f9b34fb");
    public static final UUID PROXY_DATA_OUT = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final UUID service;
    private final UUID dataIn;
    private final UUID dataOut;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic outChar;
    private volatile int links;

    /** A SIG mesh proxy node. */
    public MeshNodeStandIn(String mac) {
        this(mac, PROXY_SERVICE, PROXY_DATA_IN, PROXY_DATA_OUT);
    }

    public MeshNodeStandIn(String mac, UUID service, UUID dataIn, UUID dataOut) {
        this.mac = mac;
        this.service = service;
        this.dataIn = dataIn;
        this.dataOut = dataOut;
    }

    /** Turns the adapter on, grants the Bluetooth permissions and answers GATT links to this MAC. */
    public MeshNodeStandIn install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ShadowBluetoothDevice shadow = Shadow.extract(adapter.getRemoteDevice(mac));
        shadow.setGattConnectionInterceptor(this::onLink);
        return this;
    }

    private void onLink(BluetoothGatt g) {
        ShadowBluetoothGatt sg = Shadow.extract(g);
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(dataIn,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(dataOut,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        out.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(out);
        sg.addDiscoverableService(s);
        sg.allowCharacteristicNotification(out);
        gatt = g;
        outChar = out;
        links++;
        sg.notifyConnection(mac);
    }

    public int links() {
        return links;
    }

    public boolean isLinked() {
        return gatt != null;
    }

    /** Notifies {@code value} on the node's notifying characteristic, as the node would. */
    @SuppressWarnings("deprecation")
    public void send(byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null) return;
        outChar.setValue(value);
        ((ShadowBluetoothGatt) Shadow.extract(g)).getGattCallback().onCharacteristicChanged(g, outChar);
    }

    /** Drops the link from the node's side. */
    public void drop() {
        BluetoothGatt g = gatt;
        if (g != null) {
            gatt = null;
            ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(mac);
        }
    }
}
