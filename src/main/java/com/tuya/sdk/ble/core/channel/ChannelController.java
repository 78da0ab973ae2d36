// Data channel of protocol 1: the device streams packets [index 2 BE][count 2 BE][data] on the
// data-channel characteristic; when the last one has arrived the data is written to
// <cache dir>/ble_channel/<devId>_<time>.bin and the listener gets that path. Packets out of order
// fail the transfer with 205103.
package com.tuya.sdk.ble.core.channel;

import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the state of one transfer at a time. open, buffer and nextIndex are set by openDataChannel
 * and cleared by closeDataChannel, finish or fail, so any packet after one of these is dropped
 * until the channel is reopened.
 */
public class ChannelController {
    private String mac;
    private String devId;
    private DataChannelListener listener;
    private boolean open;
    private ByteArrayOutputStream buffer;
    private int nextIndex;

    public void setInfo(String mac, String devId) {
        this.mac = mac;
        this.devId = devId;
    }

    public synchronized void openDataChannel(DataChannelListener listener) {
        // A null listener keeps the one from the previous open, so a reopen can reuse it.
        if (listener != null) this.listener = listener;
        open = true;
        buffer = new ByteArrayOutputStream();
        nextIndex = 0;
    }

    public synchronized void closeDataChannel() {
        open = false;
        buffer = null;
        listener = null;
    }

    public synchronized void onNotificationReceived(byte[] value) {
        // The 4-byte header is required; a shorter packet is ignored and does not count as out of
        // order.
        if (!open || value == null || value.length < 4) return;
        int index = ((value[0] & 0xFF) << 8) | (value[1] & 0xFF);
        int count = ((value[2] & 0xFF) << 8) | (value[3] & 0xFF);
        // Each packet must carry the next expected index, starting at 0. For example, indexes 0, 2
        // fail at the second packet, and a repeated 0 fails too.
        if (index != nextIndex) {
            fail(205103, "PKG_DATA_ERROR");
            return;
        }
        buffer.write(value, 4, value.length - 4);
        nextIndex++;
        // count is read from every packet. With count 3, packets 0, 1 and 2 raise nextIndex to 3
        // and finish. With count 0 or 1, the first packet finishes at once.
        if (nextIndex >= count) finish();
    }

    /**
     * Runs inside the synchronized onNotificationReceived, so the file write and the listener
     * callback happen while the lock is held. State is cleared before the I/O, so a failed save
     * still leaves the channel closed.
     */
    private void finish() {
        byte[] data = buffer.toByteArray();
        DataChannelListener l = listener;
        open = false;
        buffer = null;
        listener = null;
        try {
            File dir = new File(TuyaSdk.getApplication().getCacheDir(), "ble_channel");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            // Without a devId, the MAC with its colons removed names the file. The millisecond
            // suffix keeps repeated transfers from overwriting each other.
            String name = (devId != null ? devId : String.valueOf(mac).replace(":", "")) + "_" + System.currentTimeMillis() + ".bin";
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            if (l != null) l.onSuccess(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            if (l != null) l.onFail(205108, "SAVE_ERROR " + e.getMessage());
        }
    }

    private void fail(int code, String msg) {
        // The listener is read into a local before the field is cleared, so the callback still
        // reaches it.
        DataChannelListener l = listener;
        open = false;
        buffer = null;
        listener = null;
        if (l != null) l.onFail(code, msg);
    }
}
