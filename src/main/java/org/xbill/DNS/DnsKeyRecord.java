/*
 * Base key-record data: flags, protocol and algorithm numbers, plus an optional key blob, with
 * wire and text forms and a cached key tag. computeKeyTag serializes the record through rrToWire,
 * folds the resulting bytes into 16 bits, and stores the result in footprint so later calls reuse
 * it.
 */
package org.xbill.DNS;

import org.xbill.DNS.utils.base64;

import java.security.PublicKey;

public abstract class DnsKeyRecord extends Record {

    public int flags, proto, alg;
    public byte [] key;
    /**
     * A value of -1 marks the tag as not yet computed, while real tags run from 0 to 65535. Fields
     * must not change after the tag is computed, or the cached value no longer matches them.
     */
    public int footprint = -1;
    public PublicKey publicKey = null;

    @Override
    public void rrToWire(DNSOutput out, Compression c, boolean canonical) {
        out.writeU16(flags);
        out.writeU8(proto);
        out.writeU8(alg);
        // The key has no length prefix and takes up the rest of the data, which is why rrFromWire
        // reads it from whatever bytes remain.
        if (key != null)
            out.writeByteArray(key);
    }

    @Override
    public void rrFromWire(DNSInput in) throws WireParseException {
        flags = in.readU16();
        proto = in.readU8();
        alg = in.readU8();
        if (in.remaining () > 0)
            key = in.readByteArray();
    }

    @Override
    public String rrToString() {
        StringBuffer sb = new StringBuffer();
        sb.append(flags);
        sb.append(" ");
        sb.append(proto);
        sb.append(" ");
        sb.append(alg);
        if (key != null) {
            // Multiline output opens a parenthesis and follows the formatted key with its computed
            // tag.
            if (Options.check("multiline")) {
                sb.append(" (\n");
                sb.append(base64.formatString(key, 64, "\t", true));
                sb.append(" ; key_tag = ");
                sb.append(computeKeyTag());
            } else {
                sb.append(" ");
                sb.append(base64.toString(key));
            }
        }
        return sb.toString();
    }

    public int computeKeyTag() {
        if (footprint >= 0)
            return footprint;

        DNSOutput out = new DNSOutput();
        // The tag is computed over exactly the bytes that rrToWire produces.
        rrToWire(out, null, false);
        byte [] b = out.toByteArray();

        int foot = 0;

        // algorithm 1 takes the tag from trailing wire bytes, others use a folded 16-bit checksum
        if (alg == 1) {
            // These bytes are the second-last and third-last, read as a 16-bit value. The four
            // fixed leading bytes guarantee that index length-3 exists.
            int d1 = b[b.length - 3] & 0xFF;
            int d2 = b[b.length - 2] & 0xFF;
            foot = (d1 << 8) + d2;
        } else {
            int i = 0;
            // Sums big-endian 16-bit words. For example, bytes 01 02 03 give 0x0102 + 0x0300 =
            // 0x0402, because an odd last byte counts as a high byte.
            for (; i < b.length - 1; i += 2) {
                int d1 = b[i] & 0xFF;
                int d2 = b[i+1] & 0xFF;
                foot += ((d1 << 8) + d2);
            }
            if (i < b.length)
                foot += (b[i] & 0xFF) << 8;
            // Folds the carry above bit 15 back in once, and the mask below keeps the low 16 bits.
            // For example, 0x12345 becomes 0x12346, which masks to 0x2346.
            foot += ((foot >> 16) & 0xFFFF);
        }
        footprint = foot & 0xFFFF;
        return (footprint);
    }

}
