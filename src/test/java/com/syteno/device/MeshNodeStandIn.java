/*
 * Stand-in for one node of a mesh (a host): it sits behind Android's Bluetooth classes as
 * Robolectric shadows them and, when the app opens a GATT link to its MAC address, offers one
 * service with a write characteristic and a notifying one (for a SIG mesh node the Mesh Proxy
 * service 0x1828 with Data In 0x2ADD and Data Out 0x2ADE). A test reads how often it was linked,
 * whether it is linked now, can drop the link, and can send the app what the node passes on (send). Unprovisioned, a
 * SIG mesh node advertises its provisioning service (advertise).
 * Made a SIG mesh node (meshNode), it reads the proxy PDUs the app writes with the network and device
 * keys, keeps the group subscriptions that Config Model Subscription Add/Delete ask for (over the link or
 * passed on by a gateway) and answers each with a success status.
 * Given its firmware (firmware, classicNode), it takes a new one over the mesh: the OTA steps 12-16 of the
 * BLE protocol 2 as [code][input], in vendor commands (0xC9, secured with the app key) to a SIG mesh node or
 * written to a classic node's link after its address; it answers [code][data] in the vendor reply (0xCD) or
 * on its output after its address, and runs the new version when the whole file checks with the file info.
 * The same way it answers a dp query (code 3, no dp ids: all dps) with [3][its dps as protocol 2 dp records]:
 * a lamp's switch (dp 1, a bool), on unless a test turns it (lamp).
 * Classic nodes put in one mesh (classicMesh) reach the app through the node it links: that node passes the app's
 * commands on to the node they address, and what that node answers back over its link after its address.
 */
package com.syteno.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.SecureUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private volatile BluetoothGattCallback app;
    private MeshTransport mesh;
    private byte[] address;
    private byte[] deviceKey;
    private final List<String> subscriptions = new CopyOnWriteArrayList<>();
    private volatile int links;
    private static final int OTA_CHUNK = 64;
    private String version;
    private byte[] appKey;
    private byte[] classicAddress;
    private byte[] otaInfo;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private ByteArrayOutputStream classicFrame;
    private int classicLength;
    private List<MeshNodeStandIn> classicMesh = Arrays.asList(this);
    private boolean on = true;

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

    /** A SIG mesh node at {@code address} of the network {@code netKey}, with device key {@code devKey}. */
    public MeshNodeStandIn meshNode(byte[] netKey, byte[] address, byte[] devKey) {
        this.address = address;
        this.deviceKey = devKey;
        mesh = new MeshTransport();
        mesh.init(netKey, null, 0, new TransportLayerCallback() {
            public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) { }
            public byte[] getDeviceKeyByNodeId(byte[] src) { return devKey; }
        }, null, null);
        return this;
    }

    /** A SIG mesh node (meshNode) running firmware {@code version}; new firmware comes secured with {@code appKey}. */
    public MeshNodeStandIn firmware(String version, byte[] netKey, byte[] appKey) {
        this.version = version;
        this.appKey = appKey;
        mesh.init(netKey, appKey, 0, new TransportLayerCallback() {
            public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) { }
            public byte[] getDeviceKeyByNodeId(byte[] src) { return deviceKey; }
        }, null, null);
        return this;
    }

    /** A classic mesh node at {@code address} running firmware {@code version}. */
    public MeshNodeStandIn classicNode(byte[] address, String version) {
        this.classicAddress = address;
        this.version = version;
        return this;
    }

    /** Turns the node's lamp on or off (its switch, dp 1), as a dp query reads it. */
    public MeshNodeStandIn lamp(boolean on) {
        this.on = on;
        return this;
    }

    /** Puts classic nodes in one mesh. */
    public static void classicMesh(MeshNodeStandIn... nodes) {
        for (MeshNodeStandIn node : nodes) node.classicMesh = Arrays.asList(nodes);
    }

    /** The firmware version the node runs. */
    public String version() {
        return version;
    }

    /** The firmware the node took in its last upgrade. */
    public synchronized byte[] firmware() {
        return firmware.toByteArray();
    }

    /** The node's group subscriptions, "group:model" in hex. */
    public List<String> subscriptions() {
        return new ArrayList<>(subscriptions);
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
        app = sg.getGattCallback();
        sg.setGattCallback(new NodeSide());
        gatt = g;
        outChar = out;
        links++;
        sg.notifyConnection(mac);
    }

    /** Advertises as an unprovisioned SIG mesh node: the provisioning service with its data (MAC, category, product id of 8). */
    public void advertise(String productId) throws ReflectiveOperationException {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{3, 0x03, 0x27, 0x18, 19, 0x16, 0x27, 0x18}, 0, 8);
        for (String part : mac.split(":")) {
            record.write(Integer.parseInt(part, 16));
        }
        record.write(new byte[]{0x01, 0x10}, 0, 2);
        record.write(productId.getBytes(StandardCharsets.US_ASCII), 0, 8);
        android.bluetooth.le.ScanRecord scanRecord = (android.bluetooth.le.ScanRecord) android.bluetooth.le.ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.toByteArray());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(mac),
                scanRecord, -50, System.nanoTime());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        for (android.bluetooth.le.ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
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
        app.onCharacteristicChanged(g, outChar);
    }

    /** Adds or deletes a group subscription of a model, as a Config Model Subscription Add / Delete does (a gateway passes one on). */
    public void subscription(boolean add, int group, int model) {
        String entry = String.format("%04x:%x", group, model);
        if (add) subscriptions.add(entry); else subscriptions.remove(entry);
    }

    /** Config Model Subscription Add (0x801B) / Delete (0x801C) to this node: kept, answered with status 0x801F, success. */
    private void onProxyPdu(byte[] pdu) {
        Message m;
        try {
            m = mesh.parsePdu(pdu);
        } catch (Exception e) {
            return;
        }
        if (!(m instanceof AccessMessage) || !Arrays.equals(m.getDst(), address)) return;
        byte[] a = ((AccessMessage) m).getAccessPdu();
        if ((a[0] & 0xFF) == 0xC9) { // a vendor command (a dp query or an OTA step), answered in the vendor reply
            byte[] answer = command(Arrays.copyOfRange(a, 3, a.length));
            if (answer != null) reply(() -> mesh.encodeAccessMessage(address, m.getSrc(), appKey, SecureUtils.calculateK4(appKey),
                    ByteUtil.mergeBytes(new byte[]{(byte) 0xCD, (byte) 0xD0, 0x07}, answer)));
            return;
        }
        int op = ((a[0] & 0xFF) << 8) | (a[1] & 0xFF);
        if (op != 0x801B && op != 0x801C) return;
        int group = (a[4] & 0xFF) | ((a[5] & 0xFF) << 8);
        int model = a.length == 8 ? (a[6] & 0xFF) | ((a[7] & 0xFF) << 8)
                : ((a[6] & 0xFF) | ((a[7] & 0xFF) << 8)) << 16 | (a[8] & 0xFF) | ((a[9] & 0xFF) << 8);
        subscription(op == 0x801B, group, model);
        byte[] status = new byte[a.length + 1];
        status[0] = (byte) 0x80;
        status[1] = 0x1F;
        System.arraycopy(a, 2, status, 3, a.length - 2);
        // the answer comes a moment after the write, as over the air
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (byte[] reply : mesh.encodeAccessMessage(address, m.getSrc(), deviceKey, -1, status)) {
                for (byte[] packet : MeshTransport.proxyPackets(reply, 20)) send(packet);
            }
        }, 50);
    }

    private void reply(java.util.function.Supplier<List<byte[]>> pdus) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (byte[] pdu : pdus.get()) {
                for (byte[] packet : MeshTransport.proxyPackets(pdu, 20)) send(packet);
            }
        }, 50);
    }

    /** A packet of a classic mesh command (TuyaDataPacket.split); a whole one to a node of the mesh is a command of that node. */
    private void onClassicPacket(byte[] packet) {
        int[] pos = {0};
        if (TuyaDataPacket.readVarint(packet, pos) == 0) {
            classicLength = TuyaDataPacket.readVarint(packet, pos);
            pos[0]++; // protocol version
            classicFrame = new ByteArrayOutputStream();
        }
        classicFrame.write(packet, pos[0], packet.length - pos[0]);
        byte[] frame = classicFrame.toByteArray();
        for (MeshNodeStandIn node : classicMesh) {
            if (frame.length < classicLength || !Arrays.equals(Arrays.copyOf(frame, 2), node.classicAddress)) continue;
            byte[] answer = node.command(Arrays.copyOfRange(frame, 2, frame.length));
            if (answer != null) new Handler(Looper.getMainLooper()).postDelayed(() -> send(ByteUtil.mergeBytes(node.classicAddress, answer)), 50);
        }
    }

    /**
     * One command [code][input]: 3 a dp query, answered with the switch as a record [id][type 1: bool][length 2][value];
     * OTA steps [type, input]: 12 allowed (OTA version 3, chunk size), 13 file info, 14 from the start, 15 data, 16 result.
     */
    private synchronized byte[] command(byte[] step) {
        byte type = step.length > 1 ? step[1] : 0;
        switch (step[0]) {
            case 3:
                return new byte[]{3, 1, 1, 0, 1, (byte) (on ? 1 : 0)};
            case 12:
                firmware.reset();
                return new byte[]{12, type, 0, 3, 0, OTA_CHUNK};
            case 13: // [type][name][version 4][md5 16][length 4][crc32 4]
                otaInfo = Arrays.copyOfRange(step, step.length - 28, step.length);
                return new byte[]{13, type, 0};
            case 14:
                return new byte[]{14, type, 0, 0, 0, 0};
            case 15: // [type][index 2][length 2][crc16 2][chunk]
                firmware.write(step, 8, step.length - 8);
                return new byte[]{15, type, 0};
            case 16:
                byte[] data = firmware.toByteArray();
                boolean ok = java.nio.ByteBuffer.wrap(otaInfo, 20, 8).getInt() == data.length
                        && java.nio.ByteBuffer.wrap(otaInfo, 24, 4).getInt() == (int) ByteUtil.crc32(data);
                if (ok) version = otaInfo[1] + "." + otaInfo[2] + "." + otaInfo[3];
                return new byte[]{16, type, (byte) (ok ? 0 : 1)};
            default:
                return null;
        }
    }

    /** Sits between the shadow GATT and the app's callback: sees what the app writes. */
    private final class NodeSide extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (mesh != null && dataIn.equals(c.getUuid())) onProxyPdu(value);
            if (classicAddress != null && dataIn.equals(c.getUuid())) onClassicPacket(value);
        }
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
