/*
 * Wraps another SSLSocketFactory and, for each socket it creates, limits the enabled protocols to
 * those the socket supports among TLSv1, TLSv1.1, TLSv1.2 and TLSv1.3. Cipher-suite queries and
 * socket creation go straight to the delegate. Each createSocket overload then passes its result
 * through enableTls before returning it.
 */
package com.tuya.smart.common.light;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Does all socket creation and answers the cipher-suite queries.
     */
    public SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory sslSocketFactory) throws KeyManagementException, NoSuchAlgorithmException {
        delegate = sslSocketFactory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered form: wraps the already connected socket s, and autoClose decides whether
        // closing the result also closes s.
        Socket ss = delegate.createSocket(s, host, port, autoClose);
        enableTls(ss);
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket ss = delegate.createSocket(host, port);
        enableTls(ss);
        return ss;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket ss = delegate.createSocket(host, port, localHost, localPort);
        enableTls(ss);
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ss = delegate.createSocket(host, port);
        enableTls(ss);
        return ss;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ss = delegate.createSocket(address, port, localAddress, localPort);
        enableTls(ss);
        return ss;
    }

    public static Socket enableTls(Socket socket) {
        String[] protocols = null;
        // Null and non-SSL sockets pass through unchanged. If none of the four versions is
        // supported, the filtered array is empty, setEnabledProtocols is skipped and the socket
        // keeps its defaults. Example: supported SSLv3, TLSv1 and TLSv1.2 leave TLSv1 and TLSv1.2
        // enabled.
        if (socket != null && (socket instanceof SSLSocket)) {
            protocols = getSupportedTlsProtocols((SSLSocket) socket);
            if (protocols != null && protocols.length > 0) {
                ((SSLSocket)socket).setEnabledProtocols(protocols);
            }
        }
        return socket;
    }

    public static String[] getSupportedTlsProtocols(SSLSocket socket) {
        // Returns null when the socket reports no protocols; otherwise the result keeps the
        // socket's own ordering.
        String[] protocols = socket.getSupportedProtocols();
        if (protocols == null || protocols.length == 0) {
            return null;
        }

        List<String> supportedProtocols = new ArrayList<>();
        for (String protocol : protocols) {
            String message = "support protocol: " + protocol;
            if ("TLSv1.1".equals(protocol)
                    || "TLSv1.2".equals(protocol)
                    || "TLSv1.3".equals(protocol)
                    || "TLSv1".equals(protocol)) {
                message = "add " + protocol;
                supportedProtocols.add(protocol);
            }
        }

        return supportedProtocols.toArray(new String[supportedProtocols.size()]);
    }
}
