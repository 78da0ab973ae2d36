// Hands the devices a local-network search found to the page that lists them: a listener gets the latest list when
// it registers and again on each notice.
package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceFoundNotifier {
    public interface Listener {
        void onDevicesFound(List<SearchDeviceInfoBean> devices);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static List<SearchDeviceInfoBean> found = new ArrayList<>();

    private DeviceFoundNotifier() {
    }

    public static void notifyDevicesFound(List<SearchDeviceInfoBean> devices) {
        found = new ArrayList<>(devices);
        for (Listener listener : listeners) {
            listener.onDevicesFound(new ArrayList<>(found));
        }
    }

    public static void register(Listener listener) {
        listeners.add(listener);
        listener.onDevicesFound(new ArrayList<>(found));
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
