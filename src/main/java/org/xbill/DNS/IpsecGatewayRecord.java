/*
 * Record that carries a precedence, a gateway type, an algorithm number, a gateway whose form
 * depends on the type, and an optional trailing key. rrFromWire uses gatewayType to choose how to
 * read the gateway and stores the matching object. rrToWire and rrToString cast that object back
 * according to the same type. Text input is rejected.
 */
package org.xbill.DNS;

import org.xbill.DNS.utils.base64;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpsecGatewayRecord extends Record {

    /**
     * Each of these values travels on the wire as one unsigned byte, in the range 0 to 255.
     */
    public int precedence, gatewayType, algorithm;
    /**
     * Type 0 means no gateway, 1 and 2 mean an InetAddress, and 3 means a Name. The object must
     * match the type for rrToWire and rrToString.
     */
    public Object gateway;
    public byte [] key;

    public Record getObject() {
        return new IpsecGatewayRecord();
    }

    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        out.writeU8(precedence);
        out.writeU8(gatewayType);
        out.writeU8(algorithm);
        // A type outside 0 to 3 writes no gateway bytes here, whereas rrFromWire throws on such a
        // type.
        switch (gatewayType) {
        case 0:
            break;
        case 1:
        case 2:
            // getAddress gives 4 bytes for IPv4 and 16 for IPv6. The address must match the type,
            // or rrFromWire will read back the wrong number of bytes.
            out.writeByteArray(((InetAddress) gateway).getAddress());
            break;
        case 3:
            ((Name) gateway).toWire(out, null, canonical);
            break;
        }
        if (key != null)
            out.writeByteArray(key);
    }

    @Override
    public void rrFromWire(DNSInput in) throws UnknownHostException, WireParseException {
        precedence = in.readU8();
        gatewayType = in.readU8();
        algorithm = in.readU8();
        switch (gatewayType) {
        case 0:
            gateway = null;
            break;
        case 1:
            gateway = InetAddress.getByAddress(in.readByteArray(4));
            break;
        case 2:
            gateway = Inet6Address.getByAddress(null, in.readByteArray(16), -1);
            break;
        case 3:
            // A name reads only its own labels, which leaves any following key bytes unread for
            // the step below.
            gateway = new Name(in);
            break;
        default:
            throw new WireParseException("invalid gateway type");
        }
        // The key is whatever bytes remain, so it must come last in the wire form.
        if (in.remaining() > 0)
            key = in.readByteArray();
    }

    @Override
    protected void rdataFromString(Tokenizer st, Name origin) throws IOException {
        // Records of this kind are read from wire form only.
        throw st.exception("not read from text");
    }

    @Override
    public String rrToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(precedence);
        sb.append(" ");
        sb.append(gatewayType);
        sb.append(" ");
        sb.append(algorithm);
        sb.append(" ");
        switch (gatewayType) {
        case 0:
            // Type 0 prints a single dot where the gateway would go.
            sb.append(".");
            break;
        case 1:
        case 2:
            sb.append(((InetAddress) gateway).getHostAddress());
            break;
        case 3:
            // Type 3 uses the Name's string form.
            sb.append(gateway);
            break;
        }
        if (key != null) {
            sb.append(" ");
            sb.append(base64.toString(key));
        }
        return sb.toString();
    }

}
