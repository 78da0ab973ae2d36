/*
 * Builds an immutable description of one BLE scan. The Builder gathers the timeout, the repeat
 * filter and the scan types, and build() copies them into a LeScanSetting. The built setting never
 * changes, even if the builder is used again afterwards.
 */
package com.tuya.smart.android.ble.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Settings of one BLE scan: how long, whether repeated adverts are dropped, what to look for. */
public class LeScanSetting {
    private final long timeout;
    private final boolean repeatFilter;
    private final List<ScanType> scanTypes;

    private LeScanSetting(Builder builder) {
        this.timeout = builder.timeout;
        this.repeatFilter = builder.repeatFilter;
        // The list is copied, so later addScanType calls on the same builder do not reach a
        // setting that is already built. The copy is also unmodifiable, so calling add or remove
        // on getScanTypes() throws UnsupportedOperationException.
        this.scanTypes = Collections.unmodifiableList(new ArrayList<>(builder.scanTypes));
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public List<ScanType> getScanTypes() {
        return scanTypes;
    }

    public static class Builder {
        /**
         * These are the defaults when a setter is never called: a timeout of 60000 and repeat
         * filtering on. The list of types starts empty.
         */
        private long timeout = 60000;
        private boolean repeatFilter = true;
        private final List<ScanType> scanTypes = new ArrayList<>();

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            this.repeatFilter = repeatFilter;
            return this;
        }

        public Builder addScanType(ScanType type) {
            // A null type is ignored, and so is a duplicate. Adding SINGLE, then MESH, then SINGLE
            // leaves [SINGLE, MESH], in the order of insertion.
            if (type != null && !scanTypes.contains(type)) {
                scanTypes.add(type);
            }
            return this;
        }

        public LeScanSetting build() {
            return new LeScanSetting(this);
        }
    }
}
