// Where the event transport's legacy backend sends events, with the payload encodings that destination takes.
package com.tuya.smart.common.light;

import com.google.android.datatransport.Encoding;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum TransportDestination {
    LEGACY;

    public Set<Encoding> getSupportedEncodings() {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Encoding.of("proto"), Encoding.of("json"))));
    }
}
