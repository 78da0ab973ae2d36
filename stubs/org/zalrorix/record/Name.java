// Stand-in for the DNS library whose record classes the project carries (org.zalrorix), which no registry here
// serves; written from the project's callers. A domain name read from and written to DNS wire form (length-prefixed
// labels ending in an empty label); names are written uncompressed.
package org.zalrorix.record;

import com.tuya.smart.common.light.DnsInput;
import com.tuya.smart.common.light.DnsOutput;
import com.tuya.smart.common.light.IntKeyTable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Name {
    private final List<byte[]> labels = new ArrayList<>();

    public Name(DnsInput in) throws WireParseException {
        while (true) {
            int len = in.readU8();
            if (len == 0) {
                return;
            }
            if ((len & 0xC0) != 0) {
                throw new WireParseException("compressed names are not read here");
            }
            labels.add(in.readByteArray(len));
        }
    }

    public void toWire(DnsOutput out, IntKeyTable c, boolean canonical) {
        for (byte[] label : labels) {
            out.writeU8(label.length);
            out.writeByteArray(canonical
                    ? new String(label, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT)
                    .getBytes(StandardCharsets.ISO_8859_1)
                    : label);
        }
        out.writeU8(0);
    }

    @Override
    public String toString() {
        if (labels.isEmpty()) {
            return ".";
        }
        StringBuilder sb = new StringBuilder();
        for (byte[] label : labels) {
            sb.append(new String(label, StandardCharsets.ISO_8859_1)).append('.');
        }
        return sb.toString();
    }
}
