// Stand-in for the DNS library whose record classes the project carries (org.zalrorix), which no registry here
// serves; written from the project's callers. The base of a resource record: a record makes a blank copy of its
// kind, reads and writes its data in wire form and gives it as text.
package org.zalrorix.record;

import com.tuya.smart.common.light.DnsInput;
import com.tuya.smart.common.light.DnsOutput;
import com.tuya.smart.common.light.IntKeyTable;

import java.io.IOException;

public abstract class Record {

    public abstract Record getObject();

    public abstract void toWire(DnsOutput out, IntKeyTable c, boolean canonical);

    public abstract void fromWire(DnsInput in) throws IOException;

    public abstract String rrToString();

    /** A character string as text: quote and backslash are escaped, other unprintable bytes become \DDD. */
    public static String byteArrayToString(byte[] array, boolean quote) {
        StringBuilder sb = new StringBuilder();
        if (quote) {
            sb.append('"');
        }
        for (byte value : array) {
            int b = value & 0xFF;
            if (b < 0x20 || b >= 0x7f) {
                sb.append('\\').append(String.format("%03d", b));
            } else if (b == '"' || b == '\\') {
                sb.append('\\').append((char) b);
            } else {
                sb.append((char) b);
            }
        }
        if (quote) {
            sb.append('"');
        }
        return sb.toString();
    }
}
