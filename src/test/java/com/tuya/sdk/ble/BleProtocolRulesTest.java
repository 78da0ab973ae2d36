/*
 * Checks the Bluetooth protocol helpers against byte layouts built by hand or computed with the
 * JDK's CRC32 and MD5. The helpers checked are frame building and CRC, encryption, packet
 * splitting and reassembly, OTA file chunking, vendor and SIG mesh advert parsing, and
 * daylight-time lookup. Each test builds its own objects, so tests share no state. Within a test,
 * call order matters: the OTA models and the packet receiver keep state, so each call moves them
 * one step on. The OTA models return frames one by one and then null.
 */
package com.tuya.sdk.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1DataModel;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1PlusDataModel;
import com.tuya.sdk.ble.core.protocol.ota.OtaV2DataModel;
import com.tuya.sdk.ble.core.scan.BlueMeshSearchFilter;
import com.tuya.sdk.ble.core.scan.SigMeshSearchFilter;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.sigmesh.action.TuyaVendorSyncTimeAction;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.sdk.sigmesh.presenter.FindDaylightTime;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.zip.CRC32;

/** The rules the BLE jobs rest on: frame layout and CRC, encryption, packets, OTA chunks, scan filters, DST search. */
@RunWith(RobolectricTestRunner.class)
public class BleProtocolRulesTest {

    /**
     * Follows one frame from plain layout through encryption and packet splitting, then back out
     * through the receiver.
     */
    @Test
    public void framesCarrySnCodeAndCrcAndSurviveEncryptionAndPackets() {
        // CRC-16/MODBUS check value
        assertArrayEquals(new byte[]{0x4B, 0x37}, CRCUtils.getCRC16("123456789".getBytes(StandardCharsets.US_ASCII)));

        // The data bytes are the payload; readPlain must return their length, 6, as the last
        // value.
        byte[] data = {0, 1, 1, 0, 1, 1}; // report flag 0, dp 1 bool true
        byte[] plain = TuyaDataPacket.plainFrame(true, 7, 3, 32769, data, data.length);
        // readPlain returns sn, ackSn and code as passed to plainFrame, plus 12 and the data
        // length.
        assertArrayEquals(new int[]{7, 3, 32769, 12, 6}, TuyaDataPacket.readPlain(plain, true));
        byte[] broken = plain.clone();
        // Flipping a single bit inside the frame must make readPlain reject it with null rather
        // than return altered values.
        broken[13] ^= 1;
        assertNull(TuyaDataPacket.readPlain(broken, true));

        // the IV sent is the IV used; another key does not read the frame
        byte[] key = TuyaDataPacket.getSecurityKey("login1".getBytes(StandardCharsets.US_ASCII));
        // An IV filled with a known value can be found again, byte for byte, in the sent frame.
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 9);
        byte[] frame = TuyaDataPacket.encrypt(5, key, iv, plain);
        // The encrypted frame starts with the flag passed to encrypt, followed by the 16 IV bytes
        // at offsets 1 to 16.
        assertEquals(5, frame[0]);
        assertArrayEquals(iv, Arrays.copyOfRange(frame, 1, 17));
        // Decrypting with a key other than the login-derived one must give bytes that readPlain
        // rejects.
        assertNull(TuyaDataPacket.readPlain(TuyaDataPacket.decrypt(frame, f -> new byte[16]), true));

        // packets of a 20-byte MTU payload join into the frame again; a lost packet drops it
        byte[][] packets = TuyaDataPacket.split(frame, 20);
        // With a 20-byte payload limit, this frame needs three packets.
        assertEquals(3, packets.length);
        // The receiver picks its key from the frame's flag byte; only flag 5 maps to the login
        // key.
        PackReceiver receiver = new PackReceiver(f -> f == 5 ? key : null);
        // The first packet alone completes no frame.
        assertNull(receiver.parseDataReceived(packets[0]));
        // Packet 2 right after packet 0, with packet 1 skipped, must not produce a frame, and the
        // partial frame must be dropped.
        assertNull(receiver.parseDataReceived(packets[2]));
        Ret ret = null;
        // Sending all three packets again from the start must rebuild the frame, so the earlier
        // drop leaves the receiver ready for new input.
        for (byte[] p : packets) ret = receiver.parseDataReceived(p);
        assertNotNull(ret);
        assertEquals(32769, ret.code);
        assertEquals(7, ret.sn);
        assertEquals(3, ret.ackSn);
        // The data bytes decode to data point 1 with the boolean value true.
        assertEquals("{1=true}", ((DpsReportRep) ret.reps).bleDpResponseBean.toDpsMap().toString());
    }

    @Test
    public void otaV2ChunksTheFileAndResumesOnlyOnAMatchingCrc() throws Exception {
        // Bytes 1 to 25 differ from each other, so a chunk taken from the wrong offset would fail
        // the join check.
        byte[] file = new byte[25];
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i + 1);
        OtaV2DataModel model = new OtaV2DataModel(1, "1.2.3", file);
        // With a maximum of 10, the 25-byte file splits into chunks of 10, 10 and 5.
        model.setMaximum(10);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        int[] lengths = {10, 10, 5};
        for (int i = 0; i < 3; i++) {
            // Each frame holds type 1, a 2-byte big-endian chunk index, a 2-byte big-endian
            // length, the CRC-16 of the chunk, then the chunk from offset 7.
            byte[] f = model.getRequestPackageData();
            assertEquals(1, f[0]);
            assertEquals(i, ((f[1] & 0xFF) << 8) | (f[2] & 0xFF));
            assertEquals(lengths[i], ((f[3] & 0xFF) << 8) | (f[4] & 0xFF));
            byte[] chunk = Arrays.copyOfRange(f, 7, f.length);
            assertArrayEquals(CRCUtils.getCRC16(chunk), Arrays.copyOfRange(f, 5, 7));
            joined.write(chunk);
        }
        // After the last chunk, the model returns null; the joined chunks must equal the file.
        assertNull(model.getRequestPackageData());
        assertArrayEquals(file, joined.toByteArray());

        // file info: type, name, version, MD5, length, CRC32
        byte[] info = model.packageFileInfo("fw");
        CRC32 crc = new CRC32();
        crc.update(file);
        // The info starts with the type, the name bytes, and the bytes the test expects for
        // version "1.2.3".
        assertArrayEquals(new byte[]{1, 'f', 'w', 0, 1, 2, 3}, Arrays.copyOf(info, 7));
        // MD5 fills offsets 7 to 22. Then come the length and the CRC32, each 4 bytes, read
        // big-endian because ByteBuffer defaults to that order.
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(file), Arrays.copyOfRange(info, 7, 23));
        assertEquals(25, java.nio.ByteBuffer.wrap(info, 23, 4).getInt());
        assertEquals((int) crc.getValue(), java.nio.ByteBuffer.wrap(info, 27, 4).getInt());

        // A resume report gives how many bytes the device already holds and their CRC32.
        OTAFileRep resume = new OTAFileRep();
        resume.alreadyLength = 10;
        CRC32 head = new CRC32();
        head.update(file, 0, 10);
        resume.alreadyCRC32 = (int) head.getValue();
        // The CRC32 of the first 10 bytes matches, so sending resumes at offset 10.
        assertEquals(10, model.getFileAccessIndex(resume));
        resume.alreadyCRC32++;
        // A changed CRC means the held bytes cannot be trusted, so sending restarts at 0.
        assertEquals(0, model.getFileAccessIndex(resume));
    }

    @Test
    public void otaV1FramesPadTheLastChunkAndCarryItsCrc() {
        byte[] file = new byte[20];
        Arrays.fill(file, (byte) 0x11);
        OtaV1DataModel model = new OtaV1DataModel(file);
        // The first call takes the first 16 bytes; only 4 bytes stay for the second frame.
        model.getRequestPackageData();
        byte[] last = model.getRequestPackageData();
        // A V1 frame is always 20 bytes: a 2-byte big-endian index, 16 chunk bytes and a CRC-16.
        assertEquals(20, last.length);
        assertArrayEquals(new byte[]{0, 1}, Arrays.copyOf(last, 2));
        byte[] chunk = Arrays.copyOfRange(last, 2, 18);
        byte[] expected = new byte[16];
        Arrays.fill(expected, (byte) 0xFF);
        // The 4 remaining file bytes are padded to 16 with 0xFF, and the CRC covers the padded
        // chunk.
        Arrays.fill(expected, 0, 4, (byte) 0x11);
        assertArrayEquals(expected, chunk);
        assertArrayEquals(CRCUtils.getCRC16(chunk), Arrays.copyOfRange(last, 18, 20));
        assertNull(model.getRequestPackageData());
    }

    @Test
    public void otaV1PlusFramesAreLittleEndianAndRestartNumberingAtAResumeOffset() {
        byte[] file = new byte[25];
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i + 1);
        OtaV1PlusDataModel model = new OtaV1PlusDataModel(file);
        // A maximum of 4 is raised to 10, so the second frame covers file bytes 10 to 19.
        model.setMaximum(4); // raised to 10
        model.getRequestPackageData();
        byte[] f = model.getRequestPackageData();
        // Index 1 and length 10 are each written as 2 bytes, little-endian.
        assertArrayEquals(new byte[]{1, 0, 10, 0}, Arrays.copyOf(f, 4));
        CRC32 crc = new CRC32();
        crc.update(file, 10, 10);
        // Offsets 4 to 7 hold the chunk's CRC32, also little-endian.
        assertEquals((int) crc.getValue(), java.nio.ByteBuffer.wrap(f, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        assertArrayEquals(Arrays.copyOfRange(file, 10, 20), Arrays.copyOfRange(f, 8, f.length));
        // Jumping to offset 20 restarts the index at 0, and the next chunk is the last 5 bytes.
        model.setOffsetIndex(20);
        f = model.getRequestPackageData();
        assertArrayEquals(new byte[]{0, 0, 5, 0}, Arrays.copyOf(f, 4));
        assertArrayEquals(Arrays.copyOfRange(file, 20, 25), Arrays.copyOfRange(f, 8, f.length));
        assertNull(model.getRequestPackageData());
    }

    @Test
    public void sigVendorTimeMessageCarriesFlagsLocationAndTheAppKeyId() {
        // Builds the vendor time message from the byte array and the two location strings given
        // here.
        TuyaVendorSyncTimeAction action = new TuyaVendorSyncTimeAction(new byte[]{0x01}, "30.5", "-120.25");
        // app key of the mesh specification's k4 sample, whose AID is 0x38
        action.setAppKey(TByteUtil.hexStringToBytes("32a2f808ea956aec1d6567f00430de28"));
        byte[] params = action.assembleMessageParameters();
        // The assembled parameters must equal this exact 13-byte sequence.
        assertArrayEquals(new byte[]{0x02, 0x0B, 0x01, 0, 0, 0, 0, 0, 0, (byte) 0xD1, 0x07, 0x0B, (byte) 0xEA}, params);
        // The AID is worked out from the app key while the parameters are assembled.
        assertEquals(0x38, action.mAid);
    }

    @Test
    public void meshScanFiltersReadFactoryMeshAndSigAdverts() {
        // vendor mesh: name "out_of_mesh", mac AD, 4 bytes, mac prefix, vendor id, status, address LE, product id, version
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        // Flags AD: length 2, type 1, value 6.
        r.write(2); r.write(1); r.write(6);
        byte[] name = "out_of_mesh".getBytes(StandardCharsets.US_ASCII);
        // Complete local name AD, type 0x09; its length byte counts the type byte too.
        r.write(name.length + 1); r.write(0x09); r.write(name, 0, name.length);
        // Manufacturer-specific AD, type 0xFF, with two bytes; the raw fields in the comment above
        // follow it.
        r.write(3); r.write(0xFF); r.write(0x11); r.write(0x02);
        r.write(0); r.write(0); r.write(0); r.write(0);
        r.write(new byte[]{1, 2, 3, 4, 5, 6}, 0, 6);
        r.write(0x80); r.write(0x01); // vendor id 0x8001
        r.write(0); // status
        r.write(0x34); r.write(0x12); // mesh address 0x1234
        r.write("pid12345".getBytes(StandardCharsets.US_ASCII), 0, 8);
        r.write('1'); r.write('2');
        byte[] mesh = r.toByteArray();
        SearchDeviceBean parsed = BlueMeshSearchFilter.parseSearchResult(null, mesh, "DC:23:4D:00:00:09", "out_of_mesh", -40);
        assertEquals(0x1234, parsed.getMeshAddress());
        assertEquals(0x8001, parsed.getVendorId());
        // The same advert must give the TOGETHER config type and the product id. The MAC comes
        // back lowercased, with no colons.
        ScanDeviceBean meshBean = MeshScanFilter.scanDataMeshFilter("out_of_mesh", "DC:23:4D:00:00:09", -40, mesh);
        assertEquals(MeshScanFilter.CONFIG_TYPE_TOGETHER, meshBean.getConfigType());
        assertEquals("pid12345", meshBean.getProductId());
        assertEquals("dc234d000009", meshBean.getMac());

        // SIG mesh: service 0x1827 listed and with data mac 6, category 2 LE, product id 8; beacon AD 0x2B
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        // A complete 16-bit UUID list, type 0x03, holds 0x1827 in little-endian order.
        s.write(3); s.write(0x03); s.write(0x27); s.write(0x18);
        // Service data, type 0x16, length 19: the type byte, the 2 UUID bytes, then 8 bytes of MAC
        // and category and the 8-byte product id.
        s.write(19); s.write(0x16); s.write(0x27); s.write(0x18);
        s.write(new byte[]{1, 2, 3, 4, 5, 6, 0x34, 0x12}, 0, 8);
        s.write("sigpid01".getBytes(StandardCharsets.US_ASCII), 0, 8);
        // Beacon AD, type 0x2B, length 20: the type byte, then 19 content bytes, ending with OOB
        // bytes 0 and 7.
        s.write(20); s.write(0x2B); s.write(0); s.write(new byte[16], 0, 16); s.write(0); s.write(7);
        byte[] sig = s.toByteArray();
        ScanDeviceBean sigBean = MeshScanFilter.scanDataSigMeshFilter("n", "DC:23:4D:00:00:0A", -40, sig);
        assertEquals(MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER, sigBean.getConfigType());
        assertEquals("sigpid01", sigBean.getProductId());
        // The beacon data is the 19 bytes after the AD type.
        assertEquals(19, SigMeshSearchFilter.getMeshBeaconData(sig).length);
        // OOB information 7 is read from the last two bytes, 0 then 7.
        assertEquals(7, ((UnprovisionedBeacon) SigMeshSearchFilter.getMeshBeacon(sig)).getOobInformation());
        // a gateway's vendor id ends in 08, 0x0008 too
        mesh[mesh.length - 15] = 0;
        mesh[mesh.length - 14] = 0x08;
        assertEquals(MeshScanFilter.CONFIG_TYPE_SINGLE,
                MeshScanFilter.scanDataMeshFilter("out_of_mesh", "DC:23:4D:00:00:09", -40, mesh).getConfigType());
    }

    @Test
    public void aMeshBeaconStructureWithNoContentGivesNoBeacon() {
        // A beacon AD whose length is 1 holds only its type byte, so no beacon is built.
        assertNull(SigMeshSearchFilter.getMeshBeacon(new byte[]{3, 0x03, 0x27, 0x18, 1, 0x2B}));
    }

    @Test
    public void daylightTimeIsFoundInBothHemispheres() {
        // Berlin switches at 01:00 UTC on the last Sundays of March and October in 2020.
        FindDaylightTime.DaylightTime berlin = FindDaylightTime.findDaylightTime(2020, TimeZone.getTimeZone("Europe/Berlin"));
        assertEquals(Instant.parse("2020-03-29T01:00:00Z").toEpochMilli(), (long) berlin.beginDaylightTime);
        assertEquals(Instant.parse("2020-10-25T01:00:00Z").toEpochMilli(), (long) berlin.endDaylightTime);
        // south: daylight time wraps the year, so it begins in October and ends in April
        FindDaylightTime.DaylightTime sydney = FindDaylightTime.findDaylightTime(2020, TimeZone.getTimeZone("Australia/Sydney"));
        // Sydney's daylight time begins in October, after its April end in the same year, so begin
        // is later than end here.
        assertEquals(Instant.parse("2020-10-03T16:00:00Z").toEpochMilli(), (long) sydney.beginDaylightTime);
        assertEquals(Instant.parse("2020-04-04T16:00:00Z").toEpochMilli(), (long) sydney.endDaylightTime);
        // A zone with no daylight saving leaves the begin time null.
        assertNull(FindDaylightTime.findDaylightTime(2020, TimeZone.getTimeZone("Asia/Shanghai")).beginDaylightTime);
    }
}
