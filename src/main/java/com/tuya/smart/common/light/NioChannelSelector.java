/*
 * Wraps one selectable channel in its own Selector, registered for read readiness, and keeps a
 * timeout for callers. selectWithTimeout blocks on a key's selector until an absolute deadline and
 * throws SocketTimeoutException if nothing became ready. logPacket sends raw packet bytes to
 * stderr as a hex dump when the dnsjava "verbosemsg" option is set, and to an optional static
 * PacketLogger. close shuts the selector, then the channel.
 */
package com.tuya.smart.common.light;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

import org.xbill.DNS.Options;
import org.xbill.DNS.PacketLogger;
import org.xbill.DNS.utils.hexdump;

public class NioChannelSelector {
    public SelectionKey selectionKey;
    public long timeoutMillis;

    public static PacketLogger listener;

    /**
     * The constructor takes ownership of the channel: if setup fails it closes both the selector
     * and the channel before rethrowing.
     */
    public NioChannelSelector(SelectableChannel ch, long timeoutMillis) throws IOException {
        this.timeoutMillis = timeoutMillis;
        Selector selector = null;
        try {
            selector = Selector.open();
            ch.configureBlocking(false);
            // Interest set 1 is SelectionKey.OP_READ, and the channel must be non-blocking before
            // register or registration throws.
            this.selectionKey = ch.register(selector, 1);
        } catch (Throwable t) {
            if (selector != null) {
                selector.close();
            }
            ch.close();
            throw t;
        }
    }

    public static void logPacket(String type, SocketAddress local, SocketAddress remote, byte[] buffer) {
        if (Options.check("verbosemsg")) {
            System.err.println(hexdump.dump(type, buffer));
        }
        // Reading the static into a local means a concurrent reset to null between the check and
        // the call cannot cause a NullPointerException.
        PacketLogger listener = NioChannelSelector.listener;
        if (listener != null) {
            listener.log(type, local, remote, buffer);
        }
    }

    // deadlineMillis is an absolute point in time, not a duration
    public static void selectWithTimeout(SelectionKey key, long deadlineMillis) throws IOException {
        boolean ready;
        // With 2000 ms left, select waits up to 2000 ms. Zero left is handled by selectNow because
        // select(0) would block indefinitely. A past deadline times out at once.
        long leftToWait = deadlineMillis - System.currentTimeMillis();
        if (leftToWait > 0) {
            ready = key.selector().select(leftToWait) != 0;
        } else if (leftToWait == 0) {
            ready = key.selector().selectNow() != 0;
        } else {
            ready = false;
        }
        if (!ready) {
            throw new SocketTimeoutException();
        }
    }

    public void close() throws IOException {
        this.selectionKey.selector().close();
        this.selectionKey.channel().close();
    }
}
