package com.tuya.smart.common.light;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * Blocking-style TCP client over a non-blocking channel. Each operation sets the key's interest
 * ops, waits with selectWithTimeout, and then resets interest to 0.
 */
public final class TcpFrameClient extends NioChannelSelector {

    /**
     *
     * This method allows a single request/response exchange to take place entirely
     * on the calling thread; no separate read or writer worker threads are needed.
     */
    public static byte[] exchange(SocketAddress bindAddr, SocketAddress connectAddr,
                                  byte[] request, long timeoutMsec) throws IOException {

        // close runs in finally, so the channel is released even if bind, connect, write or read
        // throws.
        final TcpFrameClient client = new TcpFrameClient(timeoutMsec);

        try {
            // Bind to the local address if one was given
            if (bindAddr != null)
                client.bind2(bindAddr);

            client.connect(connectAddr);
            client.writeFrame(request);
            return client.readFrame();
        } finally {
            client.close();
        }

    }

    public TcpFrameClient(long timeoutMsec) throws IOException {
        super(SocketChannel.open(), timeoutMsec);
    }

    public void bind2(SocketAddress socket) throws IOException {
        SocketChannel socketChannel = (SocketChannel) this.selectionKey.channel();
        socketChannel.socket().bind(socket);
    }

    /**
     * Write a frame on a TCP socket channel, prefixed by its length in two bytes.
     *
     * @param buffer frame content
     */
    public void writeFrame(byte[] buffer) {
        try {
            final SocketChannel socketChannel = (SocketChannel) this.selectionKey.channel();

            // logging
            logPacket("TCP write",
                    socketChannel.socket().getLocalSocketAddress(), socketChannel.socket().getRemoteSocketAddress(), buffer);

            // Write the message length followed by the message itself
            ByteBuffer[] array = new ByteBuffer[2];
            array[0] = ByteBuffer.wrap(new byte[] { (byte)(buffer.length >>> 8), (byte)buffer.length });
            array[1] = ByteBuffer.wrap(buffer);

            // Wait for "writable"
            this.selectionKey.interestOps(SelectionKey.OP_WRITE);
            try {
                int totalWritten = 0;
                // One gathering write may send only part of the prefix and body. It advances both
                // buffers' positions, so the loop repeats until all 2 + length bytes are sent.
                while (totalWritten < 2 + buffer.length) {

                    // Block until channel is writable
                    if (!this.selectionKey.isWritable()) {
                        selectWithTimeout(this.selectionKey, this.timeoutMillis);
                        continue;
                    }

                    // Write data
                    final long numWritten = socketChannel.write(array);
                    if (numWritten < 0L)
                        throw new EOFException();
                    totalWritten += (int)numWritten;
                    if (totalWritten < 2 + buffer.length && System.currentTimeMillis() > this.timeoutMillis)
                        throw new SocketTimeoutException();
                }
            } finally {
                // Clearing interest gives the next operation a clean key. The check is skipped on
                // a cancelled key, because interestOps would throw CancelledKeyException there.
                if (this.selectionKey.isValid())
                    this.selectionKey.interestOps(0);
            }
        } catch (Throwable t) {
            // Lets checked IOExceptions escape although this method declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Read the specified number of bytes from the socket.
     */
    public final byte[] readBytes(final int numBytes) {
        try {
            final SocketChannel socketChannel = (SocketChannel) this.selectionKey.channel();
            // With numBytes 0 the loop never runs, so an empty array comes back without waiting.
            // This covers a zero-length frame.
            final byte[] packet = new byte[numBytes];
            final ByteBuffer dstBuf = ByteBuffer.wrap(packet);

            // Wait for "readable"
            this.selectionKey.interestOps(SelectionKey.OP_READ);
            try {
                int totalRead = 0;
                while (totalRead < numBytes) {

                    // Block until channel is readable
                    if (!this.selectionKey.isReadable()) {
                        selectWithTimeout(this.selectionKey, this.timeoutMillis);
                        continue;
                    }

                    // Consume some data
                    final long numRead = socketChannel.read(dstBuf);
                    // -1 means the peer closed the stream before numBytes had arrived.
                    if (numRead < 0)
                        throw new EOFException();
                    totalRead += (int)numRead;
                    if (totalRead < numBytes && System.currentTimeMillis() > this.timeoutMillis)
                        throw new SocketTimeoutException();
                }
            } finally {
                if (this.selectionKey.isValid())
                    this.selectionKey.interestOps(0);
            }
            return packet;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Connect to a remote socket address and then wait for the connection to complete. Includes a timeout.
     */
    public void connect(SocketAddress addr) throws IOException {

        final SocketChannel socketChannel = (SocketChannel) this.selectionKey.channel();
        // True when the connection completed at once, so no wait is needed.
        if (socketChannel.connect(addr))      // connected immediately
            return;

        // Wait for "connectable" and then finish connecting
        this.selectionKey.interestOps(SelectionKey.OP_CONNECT);
        try {
            // finishConnect throws if the connection attempt failed, which ends the loop with that
            // error.
            while (!socketChannel.finishConnect()) {
                if (!this.selectionKey.isConnectable())
                    selectWithTimeout(this.selectionKey, this.timeoutMillis);
            }
        } finally {
            if (this.selectionKey.isValid())
                this.selectionKey.interestOps(0);
        }
    }

    /**
     * Read a frame from a TCP socket channel. The frame is prefixed by two bytes containing an unsigned 16-bit value
     * giving the length of the frame.
     */
    public byte[] readFrame() {

        // Read the length and then the content
        final byte[] lengthBuffer = this.readBytes(2);
        // Masking with 0xff stops sign extension. For example, bytes 0x01 0x2C give 300, and the
        // largest length is 65535.
        final byte[] buffer = readBytes(((lengthBuffer[0] & 0xff) << 8) + (lengthBuffer[1] & 0xff));

        // logging
        final SocketChannel socketChannel = (SocketChannel) this.selectionKey.channel();
        logPacket("TCP read",
                socketChannel.socket().getLocalSocketAddress(), socketChannel.socket().getRemoteSocketAddress(), buffer);

        return buffer;
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
