// Stand-in for the DNS library whose record classes the project carries (org.zalrorix), which no registry here
// serves; written from the project's callers; the name is kept as the callers use it. Told of each DNS packet
// sent or received: its kind, the local and remote addresses and the bytes.
package org.zalrorix.record;

import java.net.SocketAddress;

public interface br {
    void bdpdqbp(String type, SocketAddress local, SocketAddress remote, byte[] data);
}
