// Stands in for the vendor's secured native-library loader; no native library is loaded on this host.
package com.tuya.smart.security.load;

public final class TuyaLibraryLoader {
    private TuyaLibraryLoader() {
    }

    public static void securityLoadLibrary(String name) {
    }
}
