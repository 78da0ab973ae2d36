// Reassembles the notification packets of protocols 2 and 4 into frames (see TuyaDataPacket),
// decrypts them with the key the owner gives for their security flag, checks the CRC and parses the
// body by command code.
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.packet.bean.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Each packet given to parseDataReceived is added to a partial frame, which persists between calls
 * under the object's lock together with its declared length and the next expected index. Once the
 * bytes reach the declared length, the frame is trimmed, the state is cleared and the frame goes
 * to parseFrame. parseFrame decrypts it, checks the CRC through readPlain, picks a body class by
 * command code with newReps and wraps the result in a Ret. A Ret is returned even when the body
 * fails to parse; its reps.success() tells.
 */
public class PackReceiver {
    private final ISecretKey secretKey;
    /**
     * Defaults to true through the one-argument constructor; when false, readPlain expects no
     * sequence numbers and Ret gets sn and ackSn 0.
     */
    private final boolean withSn;
    private ByteArrayOutputStream frame;
    private int expectedLength;
    private int nextIndex;

    public PackReceiver(ISecretKey secretKey) {
        this(secretKey, true);
    }

    public PackReceiver(ISecretKey secretKey, boolean withSn) {
        this.secretKey = secretKey;
        this.withSn = withSn;
    }

    /** Adds one packet; returns the frame it completes, or null while more packets are due or on error. */
    public synchronized Ret parseDataReceived(byte[] packet) {
        if (packet == null || packet.length == 0) return null;
        int[] pos = {0};
        int index = TuyaDataPacket.readVarint(packet, pos);
        if (index < 0) return null;
        if (index == 0) {
            int len = TuyaDataPacket.readVarint(packet, pos);
            // Packet 0 must declare a positive length and still hold the version byte; otherwise
            // any partial frame is dropped.
            if (len <= 0 || pos[0] >= packet.length) return reset();
            pos[0]++; // protocol version
            frame = new ByteArrayOutputStream();
            expectedLength = len;
            nextIndex = 0;
        } else if (frame == null || index != nextIndex) {
            // A gap drops the frame: after packet 0, nextIndex is 1, so a packet 2 arriving next
            // resets, and later packets keep resetting until a new packet 0.
            return reset();
        }
        nextIndex = index + 1;
        frame.write(packet, pos[0], packet.length - pos[0]);
        // For example, with expectedLength 50 and packets carrying 17 and 20 bytes, 37 is too few;
        // a third packet of 20 makes 57, and the copy keeps 50, cutting the excess.
        if (frame.size() < expectedLength) return null;
        byte[] whole = Arrays.copyOf(frame.toByteArray(), expectedLength);
        // State is cleared before parsing, so a frame that fails to decrypt or parse cannot leak
        // into the next one.
        reset();
        return parseFrame(whole);
    }

    private Ret reset() {
        frame = null;
        expectedLength = 0;
        nextIndex = 0;
        return null;
    }

    public Ret parseFrame(byte[] encrypted) {
        byte[] plain = TuyaDataPacket.decrypt(encrypted, secretKey);
        int[] h = TuyaDataPacket.readPlain(plain, withSn);
        if (h == null) return null;
        byte[] data = Arrays.copyOfRange(plain, h[3], h[3] + h[4]);
        Reps reps = newReps(h[2]);
        // The code must be set before parse(), because the dp report bodies choose their header
        // layout from it.
        reps.code = h[2];
        reps.parse(data);
        return new Ret(h[2], h[0], h[1], reps);
    }

    public static Reps newReps(int code) {
        switch (code) {
            case 0: return new DeviceInfoRep();
            case 1: return new PairRep();
            case 2:
            case 39: return new DpsSendRep();
            case 5: return new UnbindRep();
            case 6: return new ResetRep();
            case 7: return new BigDataSummaryRep();
            case 8: return new BulkDataSummaryRep();
            case 9: return new BulkDataRep();
            case 10: return new BigDataClearRep();
            case 12: return new OTAStartRep();
            case 13: return new OTAFileRep();
            case 14: return new OTAOffsetRep();
            case 15: return new OTASendRep();
            case 16: return new OTAResultRep();
            case 21: return new SecurityAuth1Rep();
            case 22: return new SecurityAuth2Rep();
            case 23: return new SecurityAuth3Rep();
            case 35: return new DataTransferRep();
            case 32769:
            case 32774: return new DpsReportRep();
            case 32771:
            case 32775: return new TimeDpsReportRep();
            case 32772: return new StatusDpsReportRep();
            case 32773: return new StatusTimeDpsReportRep();
            case 32785: return new Time1ReqRep();
            case 32786: return new Time2ReqRep();
            // The base Reps always parses to false, so an unknown code yields a Ret whose
            // success() is false.
            default: return new Reps();
        }
    }
}
