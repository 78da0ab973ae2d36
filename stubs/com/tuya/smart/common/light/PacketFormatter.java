// Stand-in for the DNS library's packet dump, which no registry here serves; written from the project's callers.
// The kind of packet, then its bytes in hex, 16 to a line.
package com.tuya.smart.common.light;

public final class PacketFormatter {
    private PacketFormatter() {
    }

    public static String format(String type, byte[] buffer) {
        StringBuilder sb = new StringBuilder(type).append(" (").append(buffer.length).append(" bytes)");
        for (int i = 0; i < buffer.length; i++) {
            sb.append(i % 16 == 0 ? "\n" : " ").append(String.format("%02x", buffer[i] & 0xFF));
        }
        return sb.toString();
    }
}
