// Unprovisioned device beacon: [type 0x00][device UUID 16][OOB information 2 BE][URI hash 4, optional].
package com.tuya.sdk.sigmesh.bean;

import com.tuya.smart.android.blemesh.bean.MeshBeacon;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class UnprovisionedBeacon extends MeshBeacon {
    private final UUID uuid;
    private final int oobInformation;
    private final byte[] uriHash;

    public UnprovisionedBeacon(byte[] beaconData) {
        super(beaconData);
        // 19 is 1 type + 16 UUID + 2 OOB octets. The URI hash is optional, so 19 octets is the
        // smallest valid beacon.
        if (beaconData == null || beaconData.length < 19 || beaconData[0] != 0x00) {
            throw new IllegalArgumentException("not an unprovisioned device beacon");
        }
        // ByteBuffer reads big-endian by default, so octet 1 becomes the most significant byte of
        // the UUID.
        ByteBuffer b = ByteBuffer.wrap(beaconData, 1, 16);
        uuid = new UUID(b.getLong(), b.getLong());
        oobInformation = ((beaconData[17] & 0xFF) << 8) | (beaconData[18] & 0xFF);
        // Lengths 19 to 22 give a null hash. Octets beyond 23 are ignored.
        uriHash = beaconData.length >= 23 ? Arrays.copyOfRange(beaconData, 19, 23) : null;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getOobInformation() {
        return oobInformation;
    }

    public byte[] getUriHash() {
        return uriHash;
    }
}
