package org.zalrorix.record;

import com.tuya.smart.common.light.DnsInput;
import com.tuya.smart.common.light.DnsOutput;
import com.tuya.smart.common.light.IntKeyTable;

/**
 * Record made of two counted strings, address then subAddress. Both are always present on the
 * wire.
 */
public class AddressSubaddressRecord extends Record {

    public byte [] address, subAddress;

    @Override
    public Record getObject() {
        return new AddressSubaddressRecord();
    }

    @Override
    public void toWire(DnsOutput out, IntKeyTable c, boolean canonical) {
        // Written in the same order fromWire reads them.
        out.writeCountedString(address);
        out.writeCountedString(subAddress);
    }

    @Override
    public void fromWire(DnsInput in) throws WireParseException {
        address = in.readCountedString();
        subAddress = in.readCountedString();
    }

    @Override
    public String rrToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(byteArrayToString(address, true));
        sb.append(" ");
        sb.append(byteArrayToString(subAddress, true));
        return sb.toString();
    }

}
