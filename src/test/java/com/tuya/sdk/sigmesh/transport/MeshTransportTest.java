/*
 * Checks MeshTransport's network-layer encoding, and its parsing of a two-segment message, against
 * fixed sample bytes. The transport helper builds a transport from a network key and a device key.
 * Its callback records each segment acknowledgement as the destination and parameters in hex, and
 * returns the given device key whatever source is asked for. Parsing the first segment yields null
 * while the message is incomplete; parsing the second yields the reassembled AccessMessage.
 */
package com.tuya.sdk.sigmesh.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;

import org.junit.Test;

/** The network and transport layers against the Bluetooth Mesh Profile's sample data (messages #1 and #6). */
public class MeshTransportTest {
    private static final byte[] NET_KEY = SigMeshUtil.toByteArray("7dd7364cd842ad18c17c2b820c84c3d6");
    private static final String SEGMENT_0 = "0068cab5c5348a230afba8c63d4e686364979deaf4fd40961145939cda0e";
    private static final String SEGMENT_1 = "00681615b5dd4a846cae0c032bf0746f44f1b8cc8ce5edc57e55beed49c0";

    /**
     * Several transports can share one ack slot, so an assertion sees the last acknowledgement any
     * of them sent.
     */
    private static MeshTransport transport(byte[] netKey, String devKey, String[] ack) {
        MeshTransport t = new MeshTransport();
        t.init(netKey, null, 0x12345678, new TransportLayerCallback() {
            public void sendSegmentAcknowledgementMessage(ControlMessage m) {
                ack[0] = ByteHelper.bytesToHexString(m.getDst()) + ":" + ByteHelper.bytesToHexString(m.getParameters());
            }

            public byte[] getDeviceKeyByNodeId(byte[] src) {
                return SigMeshUtil.toByteArray(devKey);
            }
        }, null, null);
        return t;
    }

    @Test
    public void aControlMessageIsEncryptedAndObfuscatedAsTheSampleShows() {
        byte[] pdu = transport(NET_KEY, null, new String[1]).encodeNetworkPdu(true, 0, 1,
                new byte[]{0x12, 0x01}, new byte[]{(byte) 0xFF, (byte) 0xFD}, SigMeshUtil.toByteArray("034b50057e400000010000"));
        assertEquals("68eca487516765b5e5bfdacbaf6cb7fb6bff871f035444ce83a670df", ByteHelper.bytesToHexString(pdu));
    }

    @Test
    public void aSegmentedDeviceKeyMessageIsReassembledDecryptedAndAcknowledged() throws Exception {
        String[] ack = new String[1];
        MeshTransport t = transport(NET_KEY, "9d6dd0e96eb25dc19a40ed9914f8f03f", ack);
        // The first segment on its own gives null: the message is held until its other segment
        // arrives.
        assertNull(t.parsePdu(SigMeshUtil.toByteArray(SEGMENT_0)));
        AccessMessage m = (AccessMessage) t.parsePdu(SigMeshUtil.toByteArray(SEGMENT_1));
        // The access PDU, source and sequence number are read from the message after reassembly
        // and decryption.
        assertEquals("0056341263964771734fbd76e3b40519d1d94a48", ByteHelper.bytesToHexString(m.getAccessPdu()));
        assertEquals("0003", ByteHelper.bytesToHexString(m.getSrc()));
        assertEquals(0x3129ab, m.getSeq());
        // SeqZero 0x09ab, both segments received
        assertEquals("0003:26ac00000003", ack[0]);

        // another network's PDU is not ours; a wrong device key fails at the upper transport layer
        assertNull(transport(SigMeshUtil.toByteArray("00112233445566778899aabbccddeeff"), null, ack)
                .parsePdu(SigMeshUtil.toByteArray(SEGMENT_0)));
        // With the right network key but a different device key, the first segment is still
        // accepted. Decryption fails only once the second segment completes the message.
        MeshTransport wrongKey = transport(NET_KEY, "00112233445566778899aabbccddeeff", ack);
        wrongKey.parsePdu(SigMeshUtil.toByteArray(SEGMENT_0));
        try {
            wrongKey.parsePdu(SigMeshUtil.toByteArray(SEGMENT_1));
            fail();
        } catch (ExtendedInvalidCipherTextException e) {
            // The exception's tag names the layer where decryption failed, which tells this
            // failure apart from a network-layer one.
            assertEquals("UpperTransportLayer", e.getTag());
        }
    }
}
