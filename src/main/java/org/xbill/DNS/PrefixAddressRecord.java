package org.xbill.DNS;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Record holding a prefix length, the address bits after the prefix, and a name that is present
 * only when the prefix is non-zero.
 */
public class PrefixAddressRecord extends Record {

    public int prefixLength;
    public InetAddress address;
    public Name next;

    public PrefixAddressRecord() {}

    public Record getObject() {
        return new PrefixAddressRecord();
    }

    /**
     * Writes exactly what rrFromWire reads: a one-byte prefix length, the trailing address bytes,
     * then the name if set.
     */
    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        out.writeU8(prefixLength);
        if (address != null) {
            // only the address bytes not covered by the prefix are written
            int maxbytes = (128 - prefixLength + 7) / 8;
            out.writeByteArray(address.getAddress(), 16 - maxbytes, maxbytes);
        }
        if (next != null)
            next.toWire(out, null, canonical);
    }

    @Override
    public void rrFromWire(DNSInput in) throws UnknownHostException, WireParseException {
        prefixLength = in.readU8();
        // Bytes that follow the prefix. For example, prefix 64 gives (128 - 64 + 7) / 8 = 8 bytes,
        // read into positions 8–15. Prefix 0 gives 16 bytes.
        int len = (128 - prefixLength + 7)/8;
        // Prefix 128 leaves no address bytes, so address stays null.
        if (prefixLength < 128) {
            byte [] b = new byte[16];
            in.readByteArray(b, 16 - len, len);
            address = Inet6Address.getByAddress(null, b, -1);
        }
        // The name is present only with a non-zero prefix.
        if (prefixLength > 0) {
            next = new Name(in);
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
        sb.append(prefixLength);
        if (address != null) {
            sb.append(" ");
            sb.append(address.getHostAddress());
        }
        if (next != null) {
            sb.append(" ");
            sb.append(next);
        }
        return sb.toString();
    }

}
