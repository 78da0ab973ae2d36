/*
 * Holds the connection parameters that ConnectBuilder.build fills in, storing the lists as given.
 * TuyaUUID pairs a service UUID with a characteristic UUID plus a force flag.
 */
package com.tuya.sdk.ble.service.connect;

import java.util.List;
import java.util.UUID;

public class ConnectOptions {

    public String address;
    public long timeout;
    public List<TuyaUUID> notifyList;
    public List<TuyaUUID> serviceList;
    public int mtu;


    public ConnectOptions(String address, long timeout, List<TuyaUUID> serviceList, List<TuyaUUID> notifyList, int mtu) {
        this.address = address;
        this.timeout = timeout;
        this.serviceList = serviceList;
        this.notifyList = notifyList;
        this.mtu = mtu;
    }

    public String getAddress() {
        return address;
    }

    public long getTimeout() {
        return timeout;
    }

    public List<TuyaUUID> getServiceList() {
        return serviceList;
    }

    public List<TuyaUUID> getNotifyList() {
        return notifyList;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * ConnectImpl.startNotify compares both UUIDs by their toString form with the connection's
     * characteristic-to-service map.
     */
    public static class TuyaUUID {
        public UUID service;
        public UUID character;

        /**
         * True unless the three-argument constructor sets it; the two-argument constructor leaves
         * it true.
         */
        public boolean force = true;

        public TuyaUUID(UUID service, UUID character) {
            this.service = service;
            this.character = character;
        }

        public TuyaUUID(UUID service, UUID character, boolean force) {
            this.service = service;
            this.character = character;
            this.force = force;
        }
    }

}
