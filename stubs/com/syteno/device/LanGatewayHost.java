// Stand-in for the local network as wired gateways use it: a gateway announces itself (its LAN broadcast) to the
// app's gateway searcher, and the app hands a gateway the pairing token; a test plays the gateway.
package com.syteno.device;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.function.Consumer;

public final class LanGatewayHost {
    public interface Gateway {
        void onToken(String gwId, String token);
    }

    private static volatile Consumer<HgwBean> searcher;
    private static volatile Gateway gateway;

    private LanGatewayHost() {
    }

    /** The app's searcher starts (a consumer) or stops (null) listening. */
    public static void listen(Consumer<HgwBean> consumer) {
        searcher = consumer;
    }

    /** A gateway on the network announces itself. */
    public static void announce(HgwBean bean) {
        Consumer<HgwBean> consumer = searcher;
        if (consumer != null) {
            consumer.accept(bean);
        }
    }

    /** The test's gateway answering the app's token hand-over. */
    public static void serve(Gateway g) {
        gateway = g;
    }

    public static void sendToken(String gwId, String token) {
        Gateway g = gateway;
        if (g != null) {
            g.onToken(gwId, token);
        }
    }
}
