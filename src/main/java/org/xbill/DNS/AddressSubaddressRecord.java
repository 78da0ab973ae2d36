/*
 * Record holding two byte strings, an address and a subaddress. In wire form they are carried as
 * two length-prefixed strings, and in text they are shown separated by a space. Both fields must
 * be set before rrToWire or rrToString runs, and rdataFromString rejects any text input.
 */
package org.xbill.DNS;

import java.io.IOException;

public class AddressSubaddressRecord extends Record {

    public byte [] address, subAddress;

    public Record getObject() {
        return new AddressSubaddressRecord();
    }

    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        // Written in the same order rrFromWire reads them.
        out.writeCountedString(address);
        out.writeCountedString(subAddress);
    }

    @Override
    public void rrFromWire(DNSInput in) throws WireParseException {
        address = in.readCountedString();
        // The subaddress is read unconditionally, so wire data for this record must carry both
        // strings.
        subAddress = in.readCountedString();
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
        sb.append(" ");
        sb.append(byteArrayToString(subAddress, true));
        return sb.toString();
    }

}
