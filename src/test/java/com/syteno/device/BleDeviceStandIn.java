/*
 * Stand-in for a single BLE device of the secure protocol 2 (the BleDeviceController's default
 * deviceType), or of protocol 1 (deviceType 100: BLEJniLib frames; 102: X1 frames without sequence
 * numbers) or 4 (deviceType 400: its own service, no certificate step), written from the app's own
 * frame code. It sits behind Android's Bluetooth classes as
 * Robolectric shadows them: when the app opens a GATT link to its MAC address it offers the command
 * service (TuyaUUIDs write + notify characteristics), reads every packet the app writes, and
 * answers as a device would: device info, pairing, dp publish/query with dp reports, unbind, reset,
 * OTA steps 12-16, transparent data, the stored big data (protocol 4's codes 7-10: summary, bulks in
 * packets, clear) and the link's RSSI. Frames are built and read with the project's TuyaDataPacket
 * (plain frame, AES-CBC, packets). A test reads what it received with received()/frames(code).
 * Protocols 1 and 4 answer the handshake (info, set password, pair; protocol 4 with the cloud
 * certificate steps 21-23 when setNeedCertAuth is on, signing as the cloud stand-in's BleCertApis checks).
 *
 * <pre>
 * BleDeviceStandIn device = new BleDeviceStandIn("DC:23:4D:00:00:01", "uuid0001", cloud.store().bleAuthKey("uuid0001"));
 * device.putDp(1, BLEDpResponseBean.TYPE_BOOL, new byte[]{0});
 * device.install();            // before the app connects
 * ... shadowOf(getMainLooper()).idle() ...
 * device.frames(1)             // the pairing frame(s) the app sent
 * </pre>
 */
package com.syteno.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleDeviceStandIn {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One frame the app wrote, decrypted. data is the command's input. */
    public static final class Frame {
        public final int code;
        public final int sn;
        public final int ackSn;
        public final int securityFlag;
        public final byte[] data;

        Frame(int code, int sn, int ackSn, int securityFlag, byte[] data) {
            this.code = code;
            this.sn = sn;
            this.ackSn = ackSn;
            this.securityFlag = securityFlag;
            this.data = data;
        }

        @Override
        public String toString() {
            return "Frame{code=" + code + ", sn=" + sn + ", ackSn=" + ackSn + ", flag=" + securityFlag
                    + ", data=" + ByteUtil.bytesToHexString(data) + "}";
        }
    }

    private final String mac;
    private final String uuid;
    private final byte[] cloudKey;
    private final List<Frame> received = new CopyOnWriteArrayList<>();
    private final List<byte[]> undecoded = new CopyOnWriteArrayList<>();
    private final Map<Integer, byte[]> dpRecords = new LinkedHashMap<>();
    private final List<byte[]> transferData = new CopyOnWriteArrayList<>();
    private final ByteArrayOutputStream otaData = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bigData = new ByteArrayOutputStream();
    private int bulkSize = 16;
    private int silentBulk = -1;
    private int rssi = -60;

    // device identity and versions, as the info frame reports them
    private String deviceAuthKey;
    private boolean newAuthKey = true;
    private int[] deviceVersion = {1, 0};
    private int[] protocolVersion = {2, 2};
    private int[] hardwareVersion = {1, 0};
    private int[] mcuVersion = {1, 0};
    private boolean needBeaconKey;
    private boolean refusePairing;
    private boolean answering = true;
    private int maxMtu = 247;
    private int otaMaxPacket = 256;
    private int deviceType;
    private boolean needCertAuth;
    private String deviceRandom;
    private int wifiFlags;

    // session state
    private volatile boolean bound;
    private String loginKey;
    private String devId = "";
    private byte[] srand = new byte[6];
    private int sn;
    private int mtu = 23;
    private boolean otaFinished;
    private int otaResultState;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private ByteArrayOutputStream packetFrame;
    private int packetLength;
    private int packetNext;

    /**
     * @param cloudKeyHex the auth key the cloud hands out for this uuid (hex), e.g.
     *                    CloudStore.bleAuthKey(uuid); the device reads the app's first frame with it.
     */
    public BleDeviceStandIn(String mac, String uuid, String cloudKeyHex) {
        this.mac = mac;
        this.uuid = uuid;
        this.cloudKey = TByteUtil.hexStringToBytes(cloudKeyHex);
        this.deviceAuthKey = cloudKeyHex;
    }

    // ------------------------------------------------------------------ setup

    /**
     * Puts the device behind Robolectric's Bluetooth: turns the adapter on (also for the app), grants the connect
     * permission, and answers GATT connections to this MAC address.
     */
    public BleDeviceStandIn install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        // the app keeps the adapter it first met (BluetoothHelper); Robolectric makes a new one for each test
        com.tuya.smart.common.light.BluetoothHelper.bluetoothAdapter = adapter;
        // the app's BLE client too: an earlier test's link to this address, whose drop went with that test's
        // looper, would still count as connected and be reused
        com.tuya.sdk.ble.core.protocol.TuyaConnectService.getService().disconnectBleDevice(mac);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
        return this;
    }

    /** The protocol by the scan record's device type: 100 or 102 (protocol 1), 400 (protocol 4), else 2. */
    public BleDeviceStandIn setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    private UUID writeUuid() {
        return deviceType == 400 ? TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID : TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID;
    }

    /** Protocol 4: the info flag asks the app for the cloud certificate steps. */
    public BleDeviceStandIn setNeedCertAuth(boolean needCertAuth) {
        this.needCertAuth = needCertAuth;
        return this;
    }

    /** Advertises a BLE + Wi-Fi device (flags bit1), whose Wi-Fi takes 5 GHz when fiveGhz (bit2). */
    public BleDeviceStandIn setWifi(boolean fiveGhz) {
        this.wifiFlags = fiveGhz ? 0x06 : 0x02;
        return this;
    }

    public BleDeviceStandIn setBound(boolean bound) {
        this.bound = bound;
        return this;
    }

    /** Key material the device reports in its info frame (used when newAuthKey is false). */
    public BleDeviceStandIn setDeviceAuthKey(String authKey, boolean newAuthKey) {
        this.deviceAuthKey = authKey;
        this.newAuthKey = newAuthKey;
        return this;
    }

    public BleDeviceStandIn setVersions(int[] device, int[] protocol, int[] mcu) {
        this.deviceVersion = device;
        this.protocolVersion = protocol;
        this.mcuVersion = mcu;
        return this;
    }

    public BleDeviceStandIn setNeedBeaconKey(boolean needBeaconKey) {
        this.needBeaconKey = needBeaconKey;
        return this;
    }

    /** Pairing answers state 1 (refused) instead of 0. */
    public BleDeviceStandIn setRefusePairing(boolean refuse) {
        this.refusePairing = refuse;
        return this;
    }

    /** A silent device records frames but answers none (for timeout tests). */
    public BleDeviceStandIn setAnswering(boolean answering) {
        this.answering = answering;
        return this;
    }

    public BleDeviceStandIn setMaxMtu(int maxMtu) {
        this.maxMtu = maxMtu;
        return this;
    }

    /** A dp the device holds: record [id][type][len][value]. */
    public synchronized BleDeviceStandIn putDp(int id, int type, byte[] value) {
        dpRecords.put(id, dpRecord(id, type, value));
        return this;
    }

    // ------------------------------------------------------------------ what a test reads

    public List<Frame> received() {
        return new ArrayList<>(received);
    }

    public List<Frame> frames(int code) {
        List<Frame> out = new ArrayList<>();
        for (Frame f : received) {
            if (f.code == code) out.add(f);
        }
        return out;
    }

    /** Frames that could not be read (bad packet order, unknown key, bad CRC). */
    public List<byte[]> undecoded() {
        return new ArrayList<>(undecoded);
    }

    public boolean isConnected() {
        return gatt != null;
    }

    public boolean isBound() {
        return bound;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getDevId() {
        return devId;
    }

    public int getMtu() {
        return mtu;
    }

    /** Dp records the device holds now, by id. */
    public synchronized Map<Integer, byte[]> dps() {
        return new LinkedHashMap<>(dpRecords);
    }

    public List<byte[]> transferData() {
        return new ArrayList<>(transferData);
    }

    /** The OTA data packets' inputs, in order, as the device received them (protocol 1: their chunks). */
    public synchronized byte[] otaData() {
        return otaData.toByteArray();
    }

    public boolean isOtaFinished() {
        return otaFinished;
    }

    // ------------------------------------------------------------------ device-initiated

    /** Reports dps (records from putDp) with code 32769 and flag 0; protocol 1: type 3, records only. */
    public synchronized void reportDps(int... ids) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (deviceType != 100) out.write(0);
        for (int id : ids) {
            byte[] r = dpRecords.get(id);
            if (r != null) out.write(r, 0, r.length);
        }
        if (deviceType == 100) sendV1(3, out.toByteArray());
        else send(32769, 0, 5, out.toByteArray());
    }

    /** Asks the app for the time: 32785 (timestamp) or 32786 (calendar fields); protocol 1: ext 0x81 or 0x82. */
    public synchronized void requestTime(boolean calendar) {
        if (deviceType == 100) sendV1(10, new byte[]{(byte) (calendar ? 0x82 : 0x81)});
        else send(calendar ? 32786 : 32785, 0, 5, new byte[0]);
    }

    /**
     * Stores a big-data record (protocol 4): [time 4 BE, seconds][length 2 BE][dp records from putDp],
     * handed to the app in bulks of 16 bytes by the data channel (codes 7-10).
     */
    public synchronized void storeRecord(long seconds, int... ids) {
        ByteArrayOutputStream dps = new ByteArrayOutputStream();
        for (int id : ids) {
            byte[] r = dpRecords.get(id);
            if (r != null) dps.write(r, 0, r.length);
        }
        bigData.write(be4((int) seconds), 0, 4);
        bigData.write(dps.size() >> 8);
        bigData.write(dps.size());
        bigData.write(dps.toByteArray(), 0, dps.size());
    }

    /** Leaves the next request for this bulk unanswered, as a device out of range would. */
    public synchronized BleDeviceStandIn skipBulkOnce(int index) {
        silentBulk = index;
        return this;
    }

    public synchronized int bigDataSize() {
        return bigData.size();
    }

    /** The RSSI the link reports when the app reads it (from the next connection on). */
    public BleDeviceStandIn setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /** Sends transparent data (code 35). */
    public synchronized void sendTransferData(byte[] data) {
        send(35, 0, 5, data);
    }

    /**
     * Advertises the device to a running LE scan, in the single-point advert layout of
     * TuyaBleOperatorImpl: service data under TuyaUUIDs.TUYA_WRITE_SERVICE =
     * [flags: bit0 bound, bit1 BLE + Wi-Fi, bit2 5 GHz][device type, 2 bytes][product id length][product id][uuid].
     */
    public void advertise(String productId, int deviceType) throws ReflectiveOperationException {
        byte[] pid = productId.getBytes(StandardCharsets.US_ASCII);
        byte[] u = uuid.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int service = (int) (TuyaUUIDs.TUYA_WRITE_SERVICE.getMostSignificantBits() >>> 32) & 0xFFFF;
        data.write(service);
        data.write(service >> 8);
        data.write((bound ? 1 : 0) | wifiFlags);
        data.write(deviceType >> 8);
        data.write(deviceType);
        data.write(pid.length);
        data.write(pid, 0, pid.length);
        data.write(u, 0, u.length);
        byte[] body = data.toByteArray();
        byte[] record = new byte[body.length + 2];
        record[0] = (byte) (body.length + 1);
        record[1] = 0x16; // service data, 16-bit UUID
        System.arraycopy(body, 0, record, 2, body.length);
        android.bluetooth.le.ScanRecord scanRecord = (android.bluetooth.le.ScanRecord)
                android.bluetooth.le.ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(mac),
                scanRecord, -50, System.nanoTime());
        org.robolectric.shadows.ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        for (android.bluetooth.le.ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Drops the link from the device side. */
    public synchronized void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            ShadowBluetoothGatt sg = Shadow.extract(g);
            gatt = null;
            sg.notifyDisconnection(mac);
        }
    }

    // ------------------------------------------------------------------ GATT side

    private synchronized void onNewGattConnection(BluetoothGatt g) {
        ShadowBluetoothGatt sg = Shadow.extract(g);
        boolean v4 = deviceType == 400;
        BluetoothGattService service = new BluetoothGattService(v4 ? TuyaUUIDs.TUYA_V4_WRITE_SERVICE : TuyaUUIDs.TUYA_WRITE_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(writeUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                v4 ? TuyaUUIDs.TUYA_V4_NOTIFY_CHARACTER_UUID : TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        sg.setRssi(rssi);
        app = sg.getGattCallback();
        sg.setGattCallback(new DeviceSide(app));
        gatt = g;
        notifyChar = notify;
        packetFrame = null;
        mtu = 23;
        sg.notifyConnection(mac);
    }

    /** Sits between the shadow GATT and the app's callback: sees every write, clamps the MTU. */
    private final class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback target;

        DeviceSide(BluetoothGattCallback target) {
            this.target = target;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BleDeviceStandIn.this) {
                    if (gatt == g) gatt = null;
                }
            }
            target.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            target.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            target.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            int agreed = Math.min(requested, maxMtu);
            synchronized (BleDeviceStandIn.this) {
                mtu = agreed;
            }
            target.onMtuChanged(g, agreed, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            target.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] packet = c.getValue() == null ? new byte[0] : c.getValue().clone();
            target.onCharacteristicWrite(g, c, status);
            if (writeUuid().equals(c.getUuid())) {
                onPacket(packet);
            }
        }
    }

    // ------------------------------------------------------------------ frames

    private synchronized void onPacket(byte[] packet) {
        int[] pos = {0};
        int index = TuyaDataPacket.readVarint(packet, pos);
        if (index == 0) {
            packetLength = TuyaDataPacket.readVarint(packet, pos);
            pos[0]++; // protocol version
            packetFrame = new ByteArrayOutputStream();
            packetNext = 0;
        } else if (packetFrame == null || index != packetNext) {
            undecoded.add(packet);
            packetFrame = null;
            return;
        }
        packetNext = index + 1;
        if (pos[0] < packet.length) packetFrame.write(packet, pos[0], packet.length - pos[0]);
        if (packetFrame.size() < packetLength) return;
        byte[] frame = Arrays.copyOf(packetFrame.toByteArray(), packetLength);
        packetFrame = null;
        if (deviceType == 100) onV1Frame(frame);
        else onFrame(frame);
    }

    private void onFrame(byte[] frame) {
        int flag = frame[0] & 0xFF;
        byte[] plain = TuyaDataPacket.decrypt(frame, this::key);
        int[] h = TuyaDataPacket.readPlain(plain, deviceType != 102);
        if (h == null) {
            undecoded.add(frame);
            return;
        }
        byte[] data = Arrays.copyOfRange(plain, h[3], h[3] + h[4]);
        Frame f = new Frame(h[2], h[0], h[1], flag, data);
        received.add(f);
        if (answering) answer(f);
    }

    /** Protocol 1 (plain BLEJniLib frames): info, set password, pair with the session key. */
    private void onV1Frame(byte[] frame) {
        int[] h = BLEJniLib.readV1Frame(frame);
        if (h == null) {
            undecoded.add(frame);
            return;
        }
        byte[] data = Arrays.copyOfRange(frame, 3, 3 + h[1]);
        if (h[0] == 1 && loginKey != null) data = aesEcb(sessionKeyV1(), data);
        Frame f = new Frame(h[0], 0, 0, 0, data);
        received.add(f);
        if (!answering) return;
        switch (f.code) {
            case 0:
                srand = new byte[6];
                RANDOM.nextBytes(srand);
                sendV1(0, ByteUtil.mergeBytes(new byte[]{(byte) deviceVersion[0], (byte) deviceVersion[1], 1, 0},
                        srand, deviceAuthKey.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 5:
                loginKey = new String(data, StandardCharsets.UTF_8);
                sendV1(5, new byte[]{0});
                break;
            case 1: {
                byte[] u = uuid.getBytes(StandardCharsets.UTF_8);
                boolean ok = !refusePairing && data.length >= u.length + 6 && Arrays.equals(Arrays.copyOf(data, u.length), u)
                        && loginKey.equals(new String(data, u.length, 6, StandardCharsets.UTF_8));
                bound |= ok;
                sendV1(1, new byte[]{(byte) (ok ? 0 : 1)});
                break;
            }
            case 12: // OTA start: accepted, OTA version 3 (block flow), chunk size
                otaData.reset();
                otaFinished = false;
                sendV1(12, new byte[]{0, 3, (byte) (otaMaxPacket >> 8), (byte) otaMaxPacket});
                break;
            case 13: // file info: nothing held yet
                sendV1(13, new byte[]{0});
                break;
            case 11: // offset: start where the app asks
                sendV1(11, ByteUtil.mergeBytes(new byte[]{0}, Arrays.copyOf(data, 4)));
                break;
            case 14: // data [index 2][length 2][CRC32 4][chunk]
                otaData.write(data, 8, data.length - 8);
                sendV1(14, new byte[]{0});
                break;
            case 15:
                otaFinished = true;
                sendV1(15, new byte[]{(byte) otaResultState});
                break;
            default:
                break;
        }
    }

    /** Session key of protocol 1: from the first 12 bytes of srand + login key. */
    private byte[] sessionKeyV1() {
        byte[] key = new byte[16];
        BLEJniLib.madeSessionKey(ByteUtil.mergeBytes(srand, loginKey.getBytes(StandardCharsets.UTF_8)), 12, key);
        return key;
    }

    private static byte[] aesEcb(byte[] key, byte[] data) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }

    private synchronized void sendV1(int type, byte[] payload) {
        BluetoothGatt g = gatt;
        if (g == null || app == null) return;
        for (byte[] packet : TuyaDataPacket.split(BLEJniLib.frame(type, payload), 20)) {
            notifyChar.setValue(packet);
            app.onCharacteristicChanged(g, notifyChar);
        }
    }

    private void answer(Frame f) {
        switch (f.code) {
            case 0:
                srand = new byte[6];
                RANDOM.nextBytes(srand);
                send(0, f.sn, f.securityFlag, deviceType == 102
                        ? ByteUtil.mergeBytes(new byte[]{(byte) deviceVersion[0], (byte) deviceVersion[1], 1, 1},
                        srand, deviceAuthKey.getBytes(StandardCharsets.US_ASCII))
                        : deviceInfo());
                break;
            case 1:
                pair(f);
                break;
            case 2:
                applyDps(f);
                break;
            case 3:
                send(3, f.sn, 5, new byte[]{0});
                reportAll();
                break;
            case 5:
                bound = false;
                send(5, f.sn, 5, new byte[]{0});
                break;
            case 6:
                bound = false;
                send(6, f.sn, 5, new byte[]{0});
                break;
            case 12:
                otaData.reset();
                otaFinished = false;
                send(12, f.sn, 5, new byte[]{otaType(f), 0, 3, (byte) (otaMaxPacket >> 8), (byte) otaMaxPacket});
                break;
            case 13:
                send(13, f.sn, 5, new byte[]{otaType(f), 0, 0, 0, 0, 0, 0, 0, 0, 0});
                break;
            case 14:
                send(14, f.sn, 5, new byte[]{otaType(f), 0, 0, 0, 0});
                break;
            case 15:
                otaData.write(f.data, 0, f.data.length);
                send(15, f.sn, 5, new byte[]{otaType(f), 0});
                break;
            case 16:
                otaFinished = true;
                send(16, f.sn, 5, new byte[]{otaType(f), (byte) otaResultState});
                break;
            case 35:
                transferData.add(f.data);
                break;
            case 7: { // big-data summary: [type][needs parsing][bulk count 2][length 4][CRC32 4]
                byte[] all = bigData.toByteArray();
                int bulks = (all.length + bulkSize - 1) / bulkSize;
                send(7, f.sn, 5, ByteUtil.mergeBytes(new byte[]{byteAt(f.data, 1), 1, (byte) (bulks >> 8), (byte) bulks},
                        be4(all.length), be4((int) ByteUtil.crc32(all))));
                break;
            }
            case 8: { // bulk summary [state][index 2][length 4][CRC16 2], then its packets (code 9)
                int index = ((f.data[2] & 0xFF) << 8) | (f.data[3] & 0xFF);
                if (index == silentBulk) {
                    silentBulk = -1;
                    break;
                }
                byte[] all = bigData.toByteArray();
                byte[] bulk = Arrays.copyOfRange(all, index * bulkSize, Math.min(all.length, (index + 1) * bulkSize));
                send(8, f.sn, 5, ByteUtil.mergeBytes(new byte[]{0, (byte) (index >> 8), (byte) index},
                        be4(bulk.length), CRCUtils.getCRC16(bulk)));
                for (int p = 0; p * 8 < bulk.length; p++) {
                    send(9, 0, 5, ByteUtil.mergeBytes(new byte[]{(byte) (index >> 8), (byte) index, (byte) (p >> 8), (byte) p},
                            Arrays.copyOfRange(bulk, p * 8, Math.min(bulk.length, p * 8 + 8))));
                }
                break;
            }
            case 10:
                bigData.reset();
                send(10, f.sn, 5, new byte[]{0});
                break;
            case 21:
                deviceRandom = ByteUtil.bytesToHexString(Arrays.copyOf(srand, 6)).toLowerCase();
                send(21, f.sn, f.securityFlag, ByteUtil.mergeBytes(new byte[]{0}, deviceRandom.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 22: {
                boolean ok = com.syteno.cloud.BleCertApis.encryptRandom(deviceRandom)
                        .equalsIgnoreCase(ByteUtil.bytesToHexString(Arrays.copyOfRange(f.data, 1, f.data.length)));
                send(22, f.sn, f.securityFlag, ByteUtil.mergeBytes(new byte[]{(byte) (ok ? 0 : 1)},
                        ("cert:" + uuid).getBytes(StandardCharsets.US_ASCII)));
                break;
            }
            case 23: {
                String random = ByteUtil.bytesToHexString(Arrays.copyOfRange(f.data, 1, f.data.length));
                send(23, f.sn, f.securityFlag, ByteUtil.mergeBytes(new byte[]{0},
                        com.syteno.cloud.BleCertApis.sign(random, deviceAuthKey).getBytes(StandardCharsets.US_ASCII)));
                break;
            }
            default:
                // acks of the device's own reports (32769...) and time answers: recorded only
                break;
        }
    }

    private static byte otaType(Frame f) {
        return byteAt(f.data, 0);
    }

    private static byte byteAt(byte[] data, int at) {
        return data.length > at ? data[at] : 0;
    }

    private static byte[] be4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private void pair(Frame f) {
        byte[] u = uuid.getBytes(StandardCharsets.UTF_8);
        byte[] d = f.data;
        if (d.length < u.length + 6 || !Arrays.equals(Arrays.copyOf(d, u.length), u)) {
            send(1, f.sn, f.securityFlag, new byte[]{1});
            return;
        }
        String key = new String(d, u.length, 6, StandardCharsets.UTF_8);
        int start = u.length + 6;
        int end = start;
        while (end < d.length && d[end] != 0) end++;
        String id = new String(d, start, end - start, StandardCharsets.UTF_8);
        if (refusePairing) {
            send(1, f.sn, f.securityFlag, new byte[]{1});
            return;
        }
        boolean again = bound && id.equals(devId);
        loginKey = key;
        devId = id;
        bound = true;
        send(1, f.sn, f.securityFlag, new byte[]{(byte) (again ? 2 : 0)});
    }

    private void applyDps(Frame f) {
        byte[] d = f.data;
        List<Integer> changed = new ArrayList<>();
        int i = 0;
        while (i + 4 <= d.length) {
            int id = d[i] & 0xFF;
            int len = ((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF);
            if (i + 4 + len > d.length) break;
            dpRecords.put(id, Arrays.copyOfRange(d, i, i + 4 + len));
            changed.add(id);
            i += 4 + len;
        }
        send(2, f.sn, 5, new byte[]{0});
        int[] ids = new int[changed.size()];
        for (int k = 0; k < ids.length; k++) ids[k] = changed.get(k);
        if (ids.length > 0) reportDps(ids);
    }

    private void reportAll() {
        int[] ids = new int[dpRecords.size()];
        int k = 0;
        for (Integer id : dpRecords.keySet()) ids[k++] = id;
        if (ids.length > 0) reportDps(ids);
    }

    private byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(deviceVersion[0]);
        out.write(deviceVersion[1]);
        out.write(protocolVersion[0]);
        out.write(protocolVersion[1]);
        out.write((needBeaconKey ? 0x01 : 0) | (newAuthKey ? 0x02 : 0) | (needCertAuth ? 0x04 : 0));
        out.write(bound ? 1 : 0);
        out.write(srand, 0, 6);
        out.write(hardwareVersion[0]);
        out.write(hardwareVersion[1]);
        byte[] ak = deviceAuthKey.getBytes(StandardCharsets.US_ASCII);
        out.write(ak.length);
        out.write(ak, 0, ak.length);
        byte[] id = (bound ? devId : "").getBytes(StandardCharsets.US_ASCII);
        out.write(id.length);
        out.write(id, 0, id.length);
        out.write(mcuVersion[0]);
        out.write(mcuVersion[1]);
        out.write(hardwareVersion[0]);
        out.write(hardwareVersion[1]);
        return out.toByteArray();
    }

    /** Keys by security flag, derived as the app derives them. */
    private byte[] key(int flag) {
        switch (flag) {
            case 1:
                return cloudKey;
            case 2: {
                byte[] k1 = newAuthKey ? cloudKey
                        : TuyaDataPacket.getSecurityKey(deviceAuthKey.getBytes(StandardCharsets.UTF_8));
                return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(k1, srand));
            }
            case 4:
                return loginKey == null ? null : TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(loginKey));
            case 5:
                return loginKey == null ? null
                        : TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(TByteUtil.stringToByte(loginKey), srand));
            default:
                return null;
        }
    }

    /** Builds, encrypts and notifies one frame; ackSn echoes the app's sn. */
    @SuppressWarnings("deprecation")
    private synchronized void send(int code, int ackSn, int flag, byte[] data) {
        BluetoothGatt g = gatt;
        if (g == null || app == null) return;
        byte[] plain = TuyaDataPacket.plainFrame(deviceType != 102, ++sn, ackSn, code, data, data.length);
        byte[] frame = TuyaDataPacket.encrypt(flag, key(flag), null, plain);
        for (byte[] packet : TuyaDataPacket.split(frame, mtu - 3)) {
            notifyChar.setValue(packet);
            app.onCharacteristicChanged(g, notifyChar);
        }
    }

    private static byte[] dpRecord(int id, int type, byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        byte[] r = new byte[4 + v.length];
        r[0] = (byte) id;
        r[1] = (byte) type;
        r[2] = (byte) (v.length >> 8);
        r[3] = (byte) v.length;
        System.arraycopy(v, 0, r, 4, v.length);
        return r;
    }
}
