// The SIG mesh stack below the access layer, on the phone's link to one node (Bluetooth Mesh Profile):
// upper transport (AES-CCM with an app key or the device key), lower transport (segments of 12 bytes,
// reassembly and acknowledgement), network layer (AES-CCM with the k2 encryption key, header
// obfuscation with the k2 privacy key) and the proxy PDUs (SAR) written to the link's data-in
// characteristic. parsePdu reads what the link's data-out characteristic sends.
package com.tuya.sdk.sigmesh.transport;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one network's derived keys, its IV index, the link target and half-received proxy and
 * lower-transport segments. init, the encode methods and the parse path all lock the instance, so
 * keys cannot change in the middle of a PDU. Writes run on one background thread in the order they
 * are queued.
 */
public class MeshTransport {
    /**
     * TTL of every network PDU built here, and of the segment acknowledgements handed to the
     * callback.
     */
    public static final int DEFAULT_TTL = 7;
    /**
     * Timeout given to writeNoRsp for the whole batch of proxy packets of one write.
     */
    static final int WRITE_TIMEOUT_MS = 3000;

    /**
     * Null until init gets a 16-byte network key; while null the encode methods throw
     * IllegalStateException and received network PDUs are ignored.
     */
    private byte[] encryptionKey;
    private byte[] privacyKey;
    /**
     * 7-bit NID from k2; -1 never equals the low 7 bits of a received first byte, so without keys
     * nothing matches.
     */
    private int nid = -1;
    /**
     * Only bit 0 goes into the IVI bit of each PDU; all 32 bits enter the nonces and the privacy
     * block.
     */
    private int ivIndex;
    /**
     * Decrypts received messages whose AKF bit is set; outgoing messages take their key as a
     * parameter.
     */
    private byte[] appKey;
    private TransportLayerCallback callback;
    private UUID linkService;
    private UUID linkDataIn;
    /**
     * Collects proxy segment payloads from a first segment to the last; null means no first
     * segment is pending.
     */
    private ByteArrayOutputStream proxyBuffer;
    /** Segments being received, by source address and SeqZero. */
    private final Map<String, byte[][]> segments = new ConcurrentHashMap<>();
    /**
     * SeqAuth of each pending segmented message, taken from the first of its segments to arrive,
     * since the upper nonce needs the full value and segments carry only the 13-bit SeqZero.
     */
    private final Map<String, Integer> segmentSeqAuth = new ConcurrentHashMap<>();
    /**
     * One thread keeps the packets of separate sends from interleaving on the link; as a daemon it
     * does not keep the process alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mesh-transport");
        t.setDaemon(true);
        return t;
    });

    /** Sets the network's keys and IV index and the link characteristic that takes the proxy PDUs. */
    public synchronized void init(byte[] netKey, byte[] appKey, int ivIndex, TransportLayerCallback callback,
                                  UUID linkService, UUID linkDataIn) {
        // Any other length, or null, clears the keys and returns the instance to the
        // no-network-key state.
        if (netKey != null && netKey.length == 16) {
            // k2 with a single zero byte as P yields the NID, encryption key and privacy key of
            // the network's master credentials.
            byte[][] k2 = SecureUtils.calculateK2(netKey, new byte[]{0});
            nid = k2[0][0];
            encryptionKey = k2[1];
            privacyKey = k2[2];
        } else {
            nid = -1;
            encryptionKey = null;
            privacyKey = null;
        }
        this.appKey = appKey;
        this.ivIndex = ivIndex;
        this.callback = callback;
        this.linkService = linkService;
        this.linkDataIn = linkDataIn;
        // Half-received segments are dropped so none is finished under the new keys or link.
        proxyBuffer = null;
        segments.clear();
        segmentSeqAuth.clear();
    }

    /** Secures {@code accessPdu} (app key when {@code aid} >= 0, else the device key) and writes it to {@code nodeMac}. */
    public void sendAccessMessage(String nodeMac, byte[] src, byte[] dst, byte[] key, int aid, byte[] accessPdu,
                                  BlueMeshAction.IAction callback) {
        List<byte[]> pdus;
        try {
            // Throws without a network key or when the key is not 16 bytes; that case is reported
            // as 13006, like a failed write, with the exception's message.
            pdus = encodeAccessMessage(src, dst, key, aid, accessPdu);
        } catch (IllegalStateException e) {
            if (callback != null) callback.onFailure("13006", e.getMessage());
            return;
        }
        write(nodeMac, pdus, callback);
    }

    /** Sends a transport control message (e.g. a segment acknowledgement) to {@code nodeMac}. */
    public void sendControlMessage(String nodeMac, ControlMessage message) {
        // Null parameters count as empty, giving a one-byte transport PDU.
        byte[] params = message.getParameters() == null ? new byte[0] : message.getParameters();
        byte[] transportPdu = new byte[1 + params.length];
        // Unsegmented control PDU: the SEG bit stays 0 and the low 7 bits carry the opcode.
        transportPdu[0] = (byte) (message.getOpCode() & 0x7F);
        System.arraycopy(params, 0, transportPdu, 1, params.length);
        try {
            // CTL is set, so the NetMIC is 8 bytes. Without a network key the message is dropped
            // silently.
            byte[] pdu = encodeNetworkPdu(true, DEFAULT_TTL, SigMeshLocalManager.getInstance().nextSeqNumber(),
                    message.getSrc(), message.getDst(), transportPdu);
            write(nodeMac, Collections.singletonList(pdu), null);
        } catch (IllegalStateException ignored) {
        }
    }

    /** The network PDUs of one access message, each with its own sequence number. */
    public synchronized List<byte[]> encodeAccessMessage(byte[] src, byte[] dst, byte[] key, int aid, byte[] accessPdu) {
        // Both keys are checked before a sequence number is taken, so a failed call consumes none.
        if (encryptionKey == null) throw new IllegalStateException("no network key");
        if (key == null || key.length != 16) throw new IllegalStateException("no " + (aid < 0 ? "device" : "app") + " key");
        // A negative aid selects the device key, and AKF and AID both go out as 0.
        boolean akf = aid >= 0;
        // The first or only network PDU carries SeqAuth itself, and the upper nonce is built from
        // it.
        int seqAuth = SigMeshLocalManager.getInstance().nextSeqNumber();
        // SZMIC is false here, so the TransMIC is 4 bytes and the upper PDU is the access PDU plus
        // 4.
        byte[] nonce = upperNonce(akf, false, seqAuth, src, dst);
        byte[] upper = SecureUtils.encryptCCM(accessPdu, key, nonce, 4);
        int aidByte = (akf ? 0x40 : 0) | (akf ? aid & 0x3F : 0);
        List<byte[]> pdus = new ArrayList<>();
        // Up to 15 bytes fit one unsegmented lower PDU behind its header byte: an 11-byte access
        // PDU gives 15 bytes and one PDU, a 12-byte one gives 16 and segmentation.
        if (upper.length <= 15) {
            byte[] lower = new byte[1 + upper.length];
            lower[0] = (byte) aidByte;
            System.arraycopy(upper, 0, lower, 1, upper.length);
            pdus.add(encodeNetworkPdu(false, DEFAULT_TTL, seqAuth, src, dst, lower));
            return pdus;
        }
        int seqZero = seqAuth & 0x1FFF;
        // SegN is the index of the last 12-byte segment: 16 bytes give (16-1)/12 = 1, so segments
        // of 12 and 4 bytes.
        int segN = (upper.length - 1) / 12;
        for (int segO = 0; segO <= segN; segO++) {
            int from = segO * 12;
            int len = Math.min(12, upper.length - from);
            byte[] lower = new byte[4 + len];
            // Header bytes: SEG with AKF/AID; SZMIC 0 with the top 7 bits of SeqZero; its low 6
            // bits with the top 2 of SegO; the low 3 of SegO with 5-bit SegN. SeqZero 100, SegO 1,
            // SegN 1 give 0x81|aid, 0x01, 0x90, 0x21.
            lower[0] = (byte) (0x80 | aidByte);
            lower[1] = (byte) (seqZero >> 6);
            lower[2] = (byte) (((seqZero & 0x3F) << 2) | (segO >> 3));
            lower[3] = (byte) (((segO & 0x07) << 5) | segN);
            System.arraycopy(upper, from, lower, 4, len);
            // Later segments each take a new sequence number; only the first keeps SeqAuth, whose
            // low 13 bits the header carries as SeqZero.
            int seq = segO == 0 ? seqAuth : SigMeshLocalManager.getInstance().nextSeqNumber();
            pdus.add(encodeNetworkPdu(false, DEFAULT_TTL, seq, src, dst, lower));
        }
        return pdus;
    }

    /** One network PDU: [IVI|NID][obfuscated CTL|TTL, SEQ, SRC][encrypted DST, transport PDU, NetMIC]. */
    public synchronized byte[] encodeNetworkPdu(boolean ctl, int ttl, int seq, byte[] src, byte[] dst, byte[] transportPdu) {
        if (encryptionKey == null) throw new IllegalStateException("no network key");
        // CTL in bit 7, TTL in the low 7 bits; this byte also enters the network nonce.
        int ctlTtl = (ctl ? 0x80 : 0) | (ttl & 0x7F);
        byte[] plain = new byte[2 + transportPdu.length];
        plain[0] = dst[0];
        plain[1] = dst[1];
        System.arraycopy(transportPdu, 0, plain, 2, transportPdu.length);
        // The shortest result, 2 DST bytes, 1 PDU byte and a 4-byte MIC, is exactly the 7 bytes
        // pecb reads.
        byte[] enc = SecureUtils.encryptCCM(plain, encryptionKey, networkNonce(ctlTtl, seq, src), ctl ? 8 : 4);
        byte[] header = {(byte) ctlTtl, (byte) (seq >> 16), (byte) (seq >> 8), (byte) seq, src[0], src[1]};
        // The mask depends on the ciphertext, so it is computed after encryption.
        byte[] pecb = pecb(enc);
        byte[] pdu = new byte[1 + 6 + enc.length];
        // IVI (bit 0 of the IV index) in bit 7, NID in the low 7 bits.
        pdu[0] = (byte) (((ivIndex & 1) << 7) | nid);
        // parseNetworkPdu undoes this XOR with the same mask, computed from the same 7 ciphertext
        // bytes.
        for (int i = 0; i < 6; i++) pdu[1 + i] = (byte) (header[i] ^ pecb[i]);
        System.arraycopy(enc, 0, pdu, 7, enc.length);
        return pdu;
    }

    /** Proxy PDUs (type 0, network PDU) of at most {@code size} bytes: whole, or first/continuation/last. */
    public static List<byte[]> proxyPackets(byte[] networkPdu, int size) {
        List<byte[]> out = new ArrayList<>();
        // One byte of each packet is the proxy header; the floor of 1 keeps the loop advancing
        // when size is 0 or 1.
        int chunk = Math.max(1, size - 1);
        // Fits one packet: header 0x00 means a complete message of type network PDU.
        if (networkPdu.length <= chunk) {
            byte[] p = new byte[networkPdu.length + 1];
            System.arraycopy(networkPdu, 0, p, 1, networkPdu.length);
            out.add(p);
            return out;
        }
        for (int off = 0; off < networkPdu.length; off += chunk) {
            int len = Math.min(chunk, networkPdu.length - off);
            // SAR 0x40 first, 0x80 continuation, 0xC0 last; a 30-byte PDU with size 20 gives a
            // 0x40 packet of 19 bytes and a 0xC0 packet of 11.
            int sar = off == 0 ? 0x40 : (off + len >= networkPdu.length ? 0xC0 : 0x80);
            byte[] p = new byte[len + 1];
            p[0] = (byte) sar;
            System.arraycopy(networkPdu, off, p, 1, len);
            out.add(p);
        }
        return out;
    }

    private void write(String nodeMac, List<byte[]> pdus, BlueMeshAction.IAction callback) {
        // The link fields are read on the caller's thread, so a later init does not redirect
        // packets already queued.
        UUID service = linkService;
        UUID dataIn = linkDataIn;
        int mtu = SigMeshLocalManager.getInstance().getMtuSize();
        List<byte[]> packets = new ArrayList<>();
        // Packets are MTU minus 3 (ATT header) above the default MTU of 23, else 20; MTU 69 gives
        // packets of at most 66 bytes. All PDUs' packets go in one ordered list.
        for (byte[] pdu : pdus) packets.addAll(proxyPackets(pdu, mtu > 23 ? mtu - 3 : 20));
        writer.execute(() -> {
            BleInstance.getInstance().newInstance(TuyaSdk.getApplication());
            BluetoothClient ble = BleInstance.getInstance().getTool();
            // Without a link service the write fails at once without touching Bluetooth.
            int code = service == null ? BluetoothClient.CODE_FAIL
                    : ble.writeNoRsp(nodeMac, service, dataIn, packets.toArray(new byte[0][]), WRITE_TIMEOUT_MS);
            if (callback == null) return;
            // The outcome reaches the callback on the main thread; any code other than
            // CODE_SUCCESS becomes 13006 mesh_off_line.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (code == BluetoothClient.CODE_SUCCESS) callback.onSuccess();
                else callback.onFailure("13006", "mesh_off_line");
            });
        });
    }

    /**
     * Reads one proxy PDU from the link. Returns the message when a network PDU (or the last of its
     * segments) is complete, null for other proxy PDU types, other networks and unfinished segments.
     */
    public Message parsePdu(byte[] pdu) throws ExtendedInvalidCipherTextException {
        // A proxy PDU needs its header byte and at least one payload byte.
        if (pdu == null || pdu.length < 2) return null;
        // SAR in the top two bits, message type in the low six; only type 0, network PDU, is read.
        int sar = (pdu[0] >> 6) & 0x03;
        int type = pdu[0] & 0x3F;
        if (type != 0x00) return null;
        byte[] networkPdu;
        synchronized (this) {
            if (sar == 0) {
                networkPdu = Arrays.copyOfRange(pdu, 1, pdu.length);
            } else {
                // A first segment starts a new buffer, discarding any unfinished one.
                if (sar == 1) proxyBuffer = new ByteArrayOutputStream();
                // A continuation or last segment with no first segment before it is dropped.
                if (proxyBuffer == null) return null;
                proxyBuffer.write(pdu, 1, pdu.length - 1);
                // A continuation (2) waits; only the last segment (3) completes the PDU and clears
                // the buffer.
                if (sar != 3) return null;
                networkPdu = proxyBuffer.toByteArray();
                proxyBuffer = null;
            }
        }
        // parseNetworkPdu takes the instance lock itself.
        return parseNetworkPdu(networkPdu);
    }

    private synchronized Message parseNetworkPdu(byte[] pdu) throws ExtendedInvalidCipherTextException {
        // 14 bytes is the shortest network PDU: IVI/NID, 6 header bytes, DST, one transport byte
        // and a 4-byte NetMIC.
        if (encryptionKey == null || pdu.length < 14 || (pdu[0] & 0x7F) != nid) return null;
        byte[] enc = Arrays.copyOfRange(pdu, 7, pdu.length);
        // Same mask as the sender's, so the XOR restores CTL/TTL, SEQ and SRC.
        byte[] pecb = pecb(enc);
        byte[] header = new byte[6];
        for (int i = 0; i < 6; i++) header[i] = (byte) (pdu[1 + i] ^ pecb[i]);
        int ctlTtl = header[0] & 0xFF;
        boolean ctl = (ctlTtl & 0x80) != 0;
        int seq = ((header[1] & 0xFF) << 16) | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
        byte[] src = {header[4], header[5]};
        // The restored CTL bit chooses the MIC size the sender used.
        byte[] plain = SecureUtils.decryptCCM(enc, encryptionKey, networkNonce(ctlTtl, seq, src), ctl ? 8 : 4);
        // A MIC mismatch, or a result lacking DST plus a transport byte, throws with tag
        // NetworkLayer.
        if (plain == null || plain.length < 3) {
            throw new ExtendedInvalidCipherTextException("network MIC does not match", "NetworkLayer");
        }
        byte[] dst = {plain[0], plain[1]};
        byte[] lower = Arrays.copyOfRange(plain, 2, plain.length);
        if (ctl) {
            // Segmented control messages are not reassembled; they give null.
            if ((lower[0] & 0x80) != 0) return null;
            ControlMessage m = new ControlMessage();
            fill(m, src, dst, seq, ctlTtl);
            m.setOpCode(lower[0] & 0x7F);
            m.setParameters(Arrays.copyOfRange(lower, 1, lower.length));
            return m;
        }
        boolean akf = (lower[0] & 0x40) != 0;
        int aid = lower[0] & 0x3F;
        byte[] upper;
        int seqAuth;
        boolean szmic = false;
        // Unsegmented: the rest after the header byte is the upper PDU and its own SEQ is SeqAuth.
        if ((lower[0] & 0x80) == 0) {
            upper = Arrays.copyOfRange(lower, 1, lower.length);
            seqAuth = seq;
        } else {
            // A segment needs its 4 header bytes and at least one payload byte.
            if (lower.length < 5) return null;
            szmic = (lower[1] & 0x80) != 0;
            int seqZero = ((lower[1] & 0x7F) << 6) | ((lower[2] & 0xFC) >> 2);
            int segO = ((lower[2] & 0x03) << 3) | ((lower[3] & 0xE0) >> 5);
            int segN = lower[3] & 0x1F;
            // Slots are kept apart by source address and SeqZero, so several messages can be
            // reassembled at once.
            String key = ByteHelper.bytesToHexString(src) + ":" + seqZero;
            byte[][] parts = segments.get(key);
            // A segment whose SegN differs from the stored slot replaces the slot and its parts.
            if (parts == null || parts.length != segN + 1) {
                parts = new byte[segN + 1][];
                segments.put(key, parts);
                // SeqAuth is SEQ minus its distance above SeqZero in 13-bit arithmetic: SEQ 0x2005
                // and SeqZero 0x1FFE give (0x005 - 0x1FFE) & 0x1FFF = 7, so SeqAuth 0x1FFE.
                segmentSeqAuth.put(key, seq - (((seq & 0x1FFF) - seqZero) & 0x1FFF));
            }
            if (segO > segN) return null;
            // A repeated segment overwrites its earlier copy.
            parts[segO] = Arrays.copyOfRange(lower, 4, lower.length);
            int blockAck = 0;
            for (int i = 0; i <= segN; i++) if (parts[i] != null) blockAck |= 1 << i;
            // All bits 0..SegN must be set (SegN 1 needs 0b11); the long shift covers SegN 31,
            // whose mask is all 32 bits.
            if (blockAck != (int) ((1L << (segN + 1)) - 1)) return null;
            // The slot is freed before decryption, so a MIC failure below does not leave it
            // behind.
            segments.remove(key);
            seqAuth = segmentSeqAuth.remove(key);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : parts) all.write(part, 0, part.length);
            upper = all.toByteArray();
            // Only messages to a unicast DST (top bit clear) are acknowledged, and only with a
            // callback set.
            if ((dst[0] & 0x80) == 0 && callback != null) {
                ControlMessage ack = new ControlMessage();
                // Source and destination swap; the ack reuses the current sequence number instead
                // of taking a new one.
                fill(ack, dst, src, SigMeshLocalManager.getInstance().getSeqNumber(), DEFAULT_TTL);
                ack.setOpCode(0x00);
                // OBO 0, SeqZero and two zero bits over two bytes, then the 32-bit BlockAck
                // big-endian.
                ack.setParameters(new byte[]{(byte) (seqZero >> 6), (byte) ((seqZero & 0x3F) << 2),
                        (byte) (blockAck >> 24), (byte) (blockAck >> 16), (byte) (blockAck >> 8), (byte) blockAck});
                callback.sendSegmentAcknowledgementMessage(ack);
            }
        }
        // AKF set uses the app key; otherwise the callback supplies the sender's device key.
        byte[] key = akf ? appKey : (callback == null ? null : callback.getDeviceKeyByNodeId(src));
        // An app key whose k4 identifier differs from the received AID counts as no key.
        if (key == null || key.length != 16 || (akf && SecureUtils.calculateK4(key) != aid)) {
            throw new ExtendedInvalidCipherTextException("no key for the message of " + ByteHelper.bytesToHexString(src), "UpperTransportLayer");
        }
        // The nonce uses SeqAuth, not the last segment's SEQ, and SZMIC picks a MIC of 8 or 4
        // bytes.
        byte[] access = SecureUtils.decryptCCM(upper, key, upperNonce(akf, szmic, seqAuth, src, dst), szmic ? 8 : 4);
        if (access == null) {
            throw new ExtendedInvalidCipherTextException("transport MIC does not match", "UpperTransportLayer");
        }
        AccessMessage m = new AccessMessage();
        fill(m, src, dst, seqAuth, ctlTtl);
        m.setAkf(akf);
        m.setAid(aid);
        m.setAccessPdu(access);
        return m;
    }

    private static void fill(Message m, byte[] src, byte[] dst, int seq, int ctlTtl) {
        m.setSrc(src);
        m.setDst(dst);
        m.setSeq(seq);
        // Only the TTL's 7 bits are kept; the CTL bit is dropped.
        m.setTtl(ctlTtl & 0x7F);
    }

    private byte[] pecb(byte[] encrypted) {
        // Privacy plaintext: 5 zero bytes, the 4-byte IV index, then the first 7 ciphertext bytes;
        // callers use the first 6 bytes of the result.
        byte[] plain = new byte[16];
        byte[] iv = ByteHelper.intToByte4(ivIndex);
        System.arraycopy(iv, 0, plain, 5, 4);
        System.arraycopy(encrypted, 0, plain, 9, 7);
        return SecureUtils.aesEcb(privacyKey, plain);
    }

    /**
     * Network nonce: type 0x00, CTL/TTL, 24-bit SEQ, SRC, two zero bytes, IV index.
     */
    private byte[] networkNonce(int ctlTtl, int seq, byte[] src) {
        byte[] iv = ByteHelper.intToByte4(ivIndex);
        return new byte[]{0x00, (byte) ctlTtl, (byte) (seq >> 16), (byte) (seq >> 8), (byte) seq, src[0], src[1],
                0x00, 0x00, iv[0], iv[1], iv[2], iv[3]};
    }

    /**
     * Application (0x01) or device (0x02) nonce, ASZMIC in bit 7, SEQ, SRC, DST and IV index.
     */
    private byte[] upperNonce(boolean akf, boolean szmic, int seq, byte[] src, byte[] dst) {
        byte[] iv = ByteHelper.intToByte4(ivIndex);
        return new byte[]{(byte) (akf ? 0x01 : 0x02), (byte) (szmic ? 0x80 : 0x00), (byte) (seq >> 16), (byte) (seq >> 8),
                (byte) seq, src[0], src[1], dst[0], dst[1], iv[0], iv[1], iv[2], iv[3]};
    }
}
