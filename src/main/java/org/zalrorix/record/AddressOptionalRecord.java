package org.zalrorix.record;

import com.tuya.smart.common.light.DnsInput;
import com.tuya.smart.common.light.DnsOutput;
import com.tuya.smart.common.light.IntKeyTable;

/**
 * Like the address/subaddress pair, except that subAddress may be absent.
 */
public class AddressOptionalRecord extends Record {

    public byte [] address, subAddress;

    @Override
    public Record getObject() {
        return new AddressOptionalRecord();
    }

    @Override
    public void toWire(DnsOutput out, IntKeyTable c, boolean canonical) {
        out.writeCountedString(address);
        // If subAddress is omitted here, fromWire leaves it null, because nothing remains after
        // the address.
        if (subAddress != null) {
           out.writeCountedString(subAddress);
        }
    }

    @Override
    public void fromWire(DnsInput in) throws WireParseException {
        address = in.readCountedString();
        // The subaddress is read only if rdata bytes remain after the address.
        if (in.remaining() > 0) {
            subAddress = in.readCountedString();
        }
    }

    @Override
    public String rrToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(byteArrayToString(address, true));
        if (subAddress != null) {
            sb.append(" ");
            sb.append(byteArrayToString(subAddress, true));
        }
        return sb.toString();
    }

}
