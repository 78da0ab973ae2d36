package org.xbill.DNS;

import java.io.IOException;

/**
 * Like the address/subaddress pair, except that subAddress may be absent.
 */
public class AddressOptionalRecord extends Record {

    public byte [] address, subAddress;

    public Record getObject() {
        return new AddressOptionalRecord();
    }

    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        out.writeCountedString(address);
        // If subAddress is omitted here, rrFromWire leaves it null, because nothing remains after
        // the address.
        if (subAddress != null) {
           out.writeCountedString(subAddress);
        }
    }

    @Override
    public void rrFromWire(DNSInput in) throws WireParseException {
        address = in.readCountedString();
        // The subaddress is read only if rdata bytes remain after the address.
        if (in.remaining() > 0) {
            subAddress = in.readCountedString();
        }
    }

    @Override
    protected void rdataFromString(Tokenizer st, Name origin) throws IOException {
        // Records of this kind are read from wire form only.
        throw st.exception("not read from text");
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
