// BLE client over android.bluetooth: one GATT link per MAC address. Asynchronous calls answer on the
// main thread; write/writeNoRsp block the calling (transfer) thread until every packet is written.
package com.tuya.sdk.blelib;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each GATT event is handed to the main looper, so Link fields other than the write latch and
 * status change only on the main thread. Writes instead block the caller on a latch that the
 * binder callback releases.
 */
@SuppressLint("MissingPermission")
public class BluetoothClient {
    /** Status given to BleConnectStatusListener. */
    public static final int STATUS_CONNECTED = 0x10;
    /**
     * These two codes are what dispatchStatus sends; they are distinct from the
     * BluetoothProfile.STATE_* values that getConnectStatus returns.
     */
    public static final int STATUS_DISCONNECTED = 0x20;

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;
    /**
     * Write results return these codes, except that a GATT error status from the link is returned
     * as is.
     */
    public static final int CODE_TIMEOUT = -7;

    /**
     * This is the standard Client Characteristic Configuration descriptor, written to turn
     * notifications or indications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The map holds at most one Link per address; connect replaces the entry and disconnect
     * removes it.
     */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();

    public BluetoothClient(Context context) {
        // The application context is kept when there is one, so the client does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (mac == null || listener == null) return;
        // Each address gets a copy-on-write list so that dispatchStatus can iterate while
        // listeners register. The same listener is not added twice.
        List<BleConnectStatusListener> list = statusListeners.computeIfAbsent(mac, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = mac == null ? null : statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    /** BluetoothProfile.STATE_* of the link to {@code mac} (2 = connected, 0 = disconnected). */
    public int getConnectStatus(String mac) {
        Link link = mac == null ? null : links.get(mac);
        // An unknown address reads as disconnected. A link that is discovering services still
        // reads as connecting until its profile is built.
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.state;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            // An invalid address or a missing adapter fails on the main thread, as every other
            // answer does, and creates no Link.
            main.post(() -> response.onResponse(CODE_FAIL, null));
            return;
        }
        // Any older link to the same address is closed first; its closed flag then makes its late
        // callbacks do nothing.
        disconnect(mac);
        Link link = new Link(mac, adapter.getRemoteDevice(mac), options, response);
        links.put(mac, link);
        // The first attempt is numbered 1; retryOrFail compares this count against the retry
        // option.
        main.post(() -> link.attempt(1));
    }

    public void disconnect(String mac) {
        Link link = mac == null ? null : links.remove(mac);
        if (link != null) link.close();
    }

    public void configMtu(String mac, int mtu, BleMtuResponse response) {
        Link link = links.get(mac);
        if (link == null || link.gatt == null) {
            main.post(() -> response.onResponse(CODE_FAIL, null));
            return;
        }
        // Only one MTU answer can be pending per link, and a second call replaces the first before
        // the stack replies.
        link.mtuResponse = response;
        // A request the stack rejects at once clears the pending slot and fails, so no later
        // onMtuChanged can reach this response.
        if (!link.gatt.requestMtu(mtu)) {
            link.mtuResponse = null;
            main.post(() -> response.onResponse(CODE_FAIL, null));
        }
    }

    public void readRssi(String mac, BleReadRssiResponse response) {
        Link link = links.get(mac);
        if (link == null || link.gatt == null) {
            main.post(() -> response.onResponse(CODE_FAIL, null));
            return;
        }
        link.rssiResponse = response;
        if (!link.gatt.readRemoteRssi()) {
            link.rssiResponse = null;
            main.post(() -> response.onResponse(CODE_FAIL, null));
        }
    }

    @SuppressWarnings("deprecation")
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
        // The local notification switch must succeed before the descriptor write; without a
        // characteristic the call fails immediately.
        if (c == null || !link.gatt.setCharacteristicNotification(c, true)) {
            main.post(() -> response.onResponse(CODE_FAIL));
            return;
        }
        // The response is kept per characteristic because it also receives every later
        // notification of that characteristic through onNotify.
        link.notifyResponses.put(character, response);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d == null) {
            // A characteristic without the config descriptor counts as enabled once the local
            // switch is on.
            main.post(() -> response.onResponse(CODE_SUCCESS));
            return;
        }
        boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
        d.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Only one descriptor write is tracked at a time, and onDescriptorWrite answers only the
        // characteristic named here.
        link.pendingDescriptor = character;
        if (!link.gatt.writeDescriptor(d)) {
            link.pendingDescriptor = null;
            main.post(() -> response.onResponse(CODE_FAIL));
        }
    }

    /** Writes every packet with response; returns 0 when all were acknowledged. */
    public int write(String mac, UUID service, UUID character, byte[][] data, long timeoutMillis) {
        // The timeout applies to each packet, not to the whole call, so 3 packets with a 2000 ms
        // timeout can block for up to 6000 ms.
        return writePackets(mac, service, character, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, timeoutMillis);
    }

    /** Writes every packet without response; returns 0 when the stack took all of them. */
    public int writeNoRsp(String mac, UUID service, UUID character, byte[][] data, int timeoutMillis) {
        return writePackets(mac, service, character, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, timeoutMillis);
    }

    @SuppressWarnings("deprecation")
    private int writePackets(String mac, UUID service, UUID character, byte[][] data, int type, long timeoutMillis) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
        if (c == null || data == null) return CODE_FAIL;
        // The per-link lock keeps packets of two callers from interleaving. A second writer waits
        // here until the first finishes or fails.
        synchronized (link.writeLock) {
            for (byte[] packet : data) {
                // Null packets are skipped. The first failure returns at once, and packets written
                // before it stay written.
                if (packet == null) continue;
                CountDownLatch latch = new CountDownLatch(1);
                // The latch is set before writeCharacteristic so that a callback arriving at once
                // still finds it. The status is preset to fail so that a release by close or
                // disconnect reports failure.
                link.writeLatch = latch;
                link.writeStatus = CODE_FAIL;
                c.setWriteType(type);
                c.setValue(packet);
                BluetoothGatt g = link.gatt;
                if (g == null || !g.writeCharacteristic(c)) {
                    link.writeLatch = null;
                    return CODE_FAIL;
                }
                try {
                    // On timeout the latch is dropped so that a late onCharacteristicWrite does
                    // not affect the next packet.
                    if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        link.writeLatch = null;
                        return CODE_TIMEOUT;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return CODE_FAIL;
                }
                // The latch may have been released by close or by a disconnect rather than by the
                // write callback; writeStatus is then still CODE_FAIL.
                if (link.writeStatus != CODE_SUCCESS) return link.writeStatus;
            }
        }
        return CODE_SUCCESS;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a BluetoothManager, the method falls back to the default adapter.
        return m != null ? m.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) return;
        // Listeners are called on whatever thread calls this; every caller in the class runs it
        // from a main-looper post.
        for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
    }

    /**
     * There is one callback object per connect call. Posted handlers check closed and that the
     * event's gatt is still the current one, so events from an earlier attempt's GATT are dropped.
     */
    private final class Link extends BluetoothGattCallback {
        final String mac;
        final BluetoothDevice device;
        final BleConnectOptions options;
        BleConnectResponse connectResponse;
        volatile BluetoothGatt gatt;
        /**
         * The state is volatile because getConnectStatus and the writers read it off the main
         * thread.
         */
        volatile int state = BluetoothProfile.STATE_DISCONNECTED;
        int attempt;
        int discoverAttempt;
        boolean closed;
        BleMtuResponse mtuResponse;
        BleReadRssiResponse rssiResponse;
        UUID pendingDescriptor;
        final Map<UUID, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();
        final Object writeLock = new Object();
        volatile CountDownLatch writeLatch;
        volatile int writeStatus;
        /**
         * Two runnables are kept as fields so that removeCallbacks can cancel exactly these
         * timeouts.
         */
        final Runnable connectTimeout = () -> retryOrFail();
        final Runnable discoverTimeout = () -> rediscoverOrFail();

        Link(String mac, BluetoothDevice device, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.device = device;
            this.options = options;
            this.connectResponse = response;
        }

        void attempt(int n) {
            if (closed) return;
            attempt = n;
            // Each attempt closes the previous attempt's GATT before opening a new one, so only
            // one GATT per link is open.
            if (gatt != null) gatt.close();
            state = BluetoothProfile.STATE_CONNECTING;
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            // The timeout may depend on the attempt number n; when it fires it calls retryOrFail.
            main.postDelayed(connectTimeout, options.getConnectTimeout(n));
        }

        void retryOrFail() {
            if (closed) return;
            // The retry count bounds further attempts: with a retry of 2, attempts 1, 2 and 3 are
            // made, and once the third times out the connect fails.
            if (attempt <= options.getConnectRetry()) {
                attempt(attempt + 1);
            } else {
                // The response is answered before the state is reset; the link stays in the map
                // with a closed GATT.
                finishConnect(CODE_TIMEOUT, null);
                state = BluetoothProfile.STATE_DISCONNECTED;
                if (gatt != null) gatt.close();
            }
        }

        void rediscoverOrFail() {
            if (closed || gatt == null) return;
            // With a discover retry of 2, discovery runs once plus two more times, and then a
            // whole new connect attempt is made.
            if (discoverAttempt < options.getServiceDiscoverRetry()) {
                discoverAttempt++;
                gatt.discoverServices();
                main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            } else {
                retryOrFail();
            }
        }

        void finishConnect(int code, BleGattProfile profile) {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            BleConnectResponse r = connectResponse;
            // The response is cleared before it is called, so a connect is answered at most once
            // even if timeouts and callbacks race.
            connectResponse = null;
            if (r != null) r.onResponse(code, profile);
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            // The field is read once because close may null gatt on another thread in between.
            BluetoothGatt g = gatt;
            if (g == null || service == null || character == null) return null;
            BluetoothGattService s = g.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        void close() {
            // The closed flag is set first so that posted callbacks still queued see it and do
            // nothing.
            closed = true;
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            CountDownLatch l = writeLatch;
            // This releases a writer blocked in writePackets; its status is still fail, so it
            // returns CODE_FAIL.
            if (l != null) l.countDown();
            BluetoothGatt g = gatt;
            gatt = null;
            boolean wasConnected = state == BluetoothProfile.STATE_CONNECTED;
            state = BluetoothProfile.STATE_DISCONNECTED;
            if (g != null) {
                g.disconnect();
                g.close();
            }
            // Listeners hear of a disconnect only if the link had reached connected; closing
            // during connect stays silent.
            if (wasConnected) main.post(() -> dispatchStatus(mac, STATUS_DISCONNECTED));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (closed || g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    // The state stays connecting after the link is up, because the link counts as
                    // connected only once services are discovered.
                    state = BluetoothProfile.STATE_CONNECTING;
                    main.removeCallbacks(connectTimeout);
                    discoverAttempt = 0;
                    g.discoverServices();
                    main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop after connecting ends the link and notifies listeners. A drop during
                    // connecting or discovery is treated as a failed attempt and retried.
                    boolean wasConnected = state == BluetoothProfile.STATE_CONNECTED;
                    state = BluetoothProfile.STATE_DISCONNECTED;
                    CountDownLatch l = writeLatch;
                    if (l != null) l.countDown();
                    if (wasConnected) {
                        g.close();
                        // The two-argument remove deletes the entry only if it is still this link,
                        // so a newer link for the same address is not removed.
                        links.remove(mac, this);
                        dispatchStatus(mac, STATUS_DISCONNECTED);
                    } else {
                        main.removeCallbacks(connectTimeout);
                        main.removeCallbacks(discoverTimeout);
                        retryOrFail();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (closed || g != gatt) return;
                // A discovery answer stops the discovery timeout. A failed status retries
                // discovery, or the connect, as rediscoverOrFail decides.
                main.removeCallbacks(discoverTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    rediscoverOrFail();
                    return;
                }
                // The profile copies only UUIDs and property bits, so the caller does not keep
                // Android GATT objects.
                BleGattProfile profile = new BleGattProfile();
                for (BluetoothGattService s : g.getServices()) {
                    BleGattService bs = new BleGattService(s.getUuid());
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        bs.getCharacters().add(new BleGattCharacter(c.getUuid(), c.getProperties()));
                    }
                    profile.getServices().add(bs);
                }
                state = BluetoothProfile.STATE_CONNECTED;
                // The connect response is answered before status listeners hear STATUS_CONNECTED.
                finishConnect(CODE_SUCCESS, profile);
                dispatchStatus(mac, STATUS_CONNECTED);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The UUID is read on the binder thread before posting to the main thread.
            UUID ch = descriptor.getCharacteristic().getUuid();
            main.post(() -> {
                // Only the write started by notify is answered; other descriptor writes are
                // ignored.
                if (ch.equals(pendingDescriptor)) {
                    pendingDescriptor = null;
                    BleNotifyResponse r = notifyResponses.get(ch);
                    if (r != null) r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // The value is copied on the binder thread so that a following notification cannot
            // change the bytes before the main thread hands them on.
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            UUID service = c.getService().getUuid();
            UUID ch = c.getUuid();
            main.post(() -> {
                BleNotifyResponse r = notifyResponses.get(ch);
                // Only characteristics switched on through notify have a response, so
                // notifications for any other characteristic are dropped.
                if (r != null) r.onNotify(mac, service, ch, value);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // This is handled directly on the binder thread, not posted, so that a writer waiting
            // on the latch is released without going through the main looper.
            writeStatus = status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL;
            CountDownLatch l = writeLatch;
            // The latch is cleared before counting down, so a duplicate callback cannot release
            // the next packet's latch.
            writeLatch = null;
            if (l != null) l.countDown();
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> {
                // The pending slot is cleared before the call so the response fires only once, and
                // configMtu can set a new one.
                BleMtuResponse r = mtuResponse;
                mtuResponse = null;
                if (r != null) r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL, mtu);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            main.post(() -> {
                BleReadRssiResponse r = rssiResponse;
                // The RSSI is passed along even on failure, together with CODE_FAIL.
                rssiResponse = null;
                if (r != null) r.onResponse(status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAIL, rssi);
            });
        }
    }
}
