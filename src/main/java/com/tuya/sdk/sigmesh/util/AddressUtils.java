// Mesh addresses: 16-bit unicast/group addresses written as hex text.
package com.tuya.sdk.sigmesh.util;

import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;

public final class AddressUtils {
    private AddressUtils() {
    }

    /** Two big-endian bytes of the address in hex text ("0A01" -> {0x0A, 0x01}). */
    public static byte[] getUnicastAddressBytes(String address) {
        int v = ByteUtils.hexToInt(address);
        return new byte[]{(byte) (v >> 8), (byte) v};
    }
}
