// Secure network beacon: [type 0x01][flags 1][network id 8][IV index 4 BE][authentication value 8].
package com.tuya.sdk.sigmesh.bean;

import com.tuya.smart.android.blemesh.bean.MeshBeacon;

import java.util.Arrays;

public class SecureNetworkBeacon extends MeshBeacon {
    private final int flags;
    private final byte[] networkId;
    private final int ivIndex;
    private final byte[] authenticationValue;

    public SecureNetworkBeacon(byte[] beaconData) {
        super(beaconData);
        // 22 is 1 type + 1 flags + 8 network id + 4 IV index + 8 authentication octets. The check
        // runs after the superclass constructor has already received the data.
        if (beaconData == null || beaconData.length != 22 || beaconData[0] != 0x01) {
            throw new IllegalArgumentException("not a secure network beacon");
        }
        flags = beaconData[1] & 0xFF;
        networkId = Arrays.copyOfRange(beaconData, 2, 10);
        // Big-endian: octets 00 00 01 02 give 0x0102. An IV index whose top bit is set comes out
        // as a negative int.
        ivIndex = ((beaconData[10] & 0xFF) << 24) | ((beaconData[11] & 0xFF) << 16) | ((beaconData[12] & 0xFF) << 8) | (beaconData[13] & 0xFF);
        authenticationValue = Arrays.copyOfRange(beaconData, 14, 22);
    }

    public int getFlags() {
        return flags;
    }

    /** Bit 0 of the flags: key refresh in progress. */
    public boolean isKeyRefreshActive() {
        return (flags & 0x01) != 0;
    }

    /** Bit 1 of the flags: IV update in progress. */
    public boolean isIvUpdateActive() {
        return (flags & 0x02) != 0;
    }

    public byte[] getNetworkId() {
        return networkId;
    }

    public int getIvIndex() {
        return ivIndex;
    }

    public byte[] getAuthenticationValue() {
        return authenticationValue;
    }
}
