// Stands in for the Wi-Fi pairing broadcast (EZ frames / the AP hotspot hand-over) that a device in pairing mode receives.
package com.syteno.device;

/** Hands what the app sends (mode, Wi-Fi name, password, token) to the device that listens, if any. */
public final class WifiConfigHost {
    public interface Device {
        void onConfig(String mode, String ssid, String password, String token);
    }

    private static volatile Device listening;

    private WifiConfigHost() {
    }

    public static void listen(Device device) {
        listening = device;
    }

    public static void send(String mode, String ssid, String password, String token) {
        Device device = listening;
        if (device != null) {
            device.onConfig(mode, ssid, password, token);
        }
    }
}
