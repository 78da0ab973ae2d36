// Connect options: retries and the timeout of each attempt, service discovery retries and timeout.
package com.tuya.sdk.blelib.connect.options;

import java.util.HashMap;
import java.util.Map;

/**
 * Immutable connect settings built only through Builder, whose setters chain and whose build
 * copies the current values. Connect timeouts are resolved per attempt: an entry set for that
 * attempt number wins, otherwise the general timeout applies.
 */
public class BleConnectOptions {
    private final int connectRetry;
    private final int connectTimeout;
    private final Map<Integer, Integer> connectTimeoutTimes;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(Builder b) {
        connectRetry = b.connectRetry;
        connectTimeout = b.connectTimeout;
        // Copied so that setters called on the Builder after build never change options already
        // built; one Builder can build several independent instances.
        connectTimeoutTimes = new HashMap<>(b.connectTimeoutTimes);
        serviceDiscoverRetry = b.serviceDiscoverRetry;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    /** Timeout of attempt number {@code attempt} (1-based), or the general timeout. */
    public int getConnectTimeout(int attempt) {
        // With setConnectTimeout(10000) and setConnectTimeoutTimes(2, 5000), attempt 2 returns
        // 5000 while attempts 1 and 3 return 10000; attempt is not range-checked.
        Integer t = connectTimeoutTimes.get(attempt);
        return t != null ? t : connectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public static class Builder {
        /**
         * When no setter is called, there are no retries and both connect and service discovery
         * use a timeout of 30000.
         */
        private int connectRetry = 0;
        private int connectTimeout = 30000;
        private final Map<Integer, Integer> connectTimeoutTimes = new HashMap<>();
        private int serviceDiscoverRetry = 0;
        private int serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder setConnectTimeoutTimes(int attempt, int timeout) {
            // A second call for the same attempt replaces the earlier timeout.
            connectTimeoutTimes.put(attempt, timeout);
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
