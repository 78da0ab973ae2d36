// Stand-in for the DNS library's debug options, which no registry here serves; written from the project's callers.
// A flag is on when its name is in the comma-separated system property zalrorix.options (this project's own name).
package com.tuya.smart.common.light;

import java.util.Arrays;

public final class DebugFlags2 {
    private DebugFlags2() {
    }

    public static boolean check(String name) {
        String options = System.getProperty("zalrorix.options", "");
        return Arrays.asList(options.split(",")).contains(name);
    }
}
