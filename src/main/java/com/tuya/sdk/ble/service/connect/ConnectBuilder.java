/*
 * Collects the settings for one BLE connection through the nested Builder and checks them in
 * build(). build() returns a holder of a ConnectOptions plus the notification delegate and the
 * status listener, and ConnectImpl reads all three when a connection starts.
 */
package com.tuya.sdk.ble.service.connect;

import android.text.TextUtils;

import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectBuilder {

    public ConnectOptions connectOptions;

    public OnBleConnectStatusChangeListener statusChangedListener;

    public INotifyDelegate notifyDelegate;

    public ConnectOptions getConnectOptions() {
        return connectOptions;
    }

    public INotifyDelegate getNotifyDelegate() {
        return notifyDelegate;
    }

    public OnBleConnectStatusChangeListener getStatusChangedListener() {
        return statusChangedListener;
    }

    /**
     * Private, so instances come only from Builder.build, which fills in the three public fields.
     */
    private ConnectBuilder() {
    }

    public static class Builder {
        public String address;
        /**
         * The default of 30000 ms lies inside the [5000, 100000] range that build enforces.
         */
        public long timeout = 30000;
        /**
         * Both lists keep call order and duplicates. build hands the same list objects to
         * ConnectOptions, whose constructor stores them as they are, so later add calls on this
         * Builder also show up in options already built.
         */
        public List<ConnectOptions.TuyaUUID> serviceList = new ArrayList<>();
        public List<ConnectOptions.TuyaUUID> notifyList = new ArrayList<>();

        public INotifyDelegate notifyDelegate;

        public OnBleConnectStatusChangeListener statusChangedListener;

        /**
         * The default of 23 is also the lowest value build accepts.
         */
        public int mtu = 23;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder addCommunicationService(ConnectOptions.TuyaUUID serviceUUID) {
            serviceList.add(serviceUUID);
            return this;
        }

        public Builder addNotificationService(ConnectOptions.TuyaUUID notificationUUID) {
            notifyList.add(notificationUUID);
            return this;
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public Builder setNotifyDelegate(INotifyDelegate notifyDelegate) {
            this.notifyDelegate = notifyDelegate;
            return this;
        }

        public Builder setStatusChangedListener(OnBleConnectStatusChangeListener statusChangedListener) {
            this.statusChangedListener = statusChangedListener;
            return this;
        }

        /**
         * The checks run in order (address, then timeout, then mtu), and the first one that fails
         * throws IllegalArgumentException. For example, a timeout of 4999 throws, while 5000 and
         * 100000 both pass. The delegate and the listener may stay null.
         */
        public ConnectBuilder build() {
            if (TextUtils.isEmpty(address))
                throw new IllegalArgumentException("address is null");
            if (timeout < 5000 || timeout > 100000)
                throw new IllegalArgumentException("timeout range [5000-100000]");
            if (mtu < 23)
                throw new IllegalArgumentException("mtu range [23-517]");

            ConnectBuilder mTargetConfiguration = new ConnectBuilder();
            mTargetConfiguration.connectOptions = new ConnectOptions(address, timeout, serviceList, notifyList, mtu);
            mTargetConfiguration.notifyDelegate = notifyDelegate;
            mTargetConfiguration.statusChangedListener = statusChangedListener;
            return mTargetConfiguration;
        }
    }
}
