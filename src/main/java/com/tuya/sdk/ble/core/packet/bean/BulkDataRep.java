// One packet of a bulk: [bulk index 2 BE][packet index 2 BE][data].
package com.tuya.sdk.ble.core.packet.bean;

public class BulkDataRep extends Reps {
    public int bulkIndex;
    public int pkgIndex;
    public byte[] pkgValue;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 4) return parsed = false;
        bulkIndex = u16(d, 0);
        pkgIndex = u16(d, 2);
        pkgValue = java.util.Arrays.copyOfRange(d, 4, d.length);
        return parsed = true;
    }
}
