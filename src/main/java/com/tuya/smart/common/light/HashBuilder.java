/*
 * Builds a hash code by polynomial accumulation: each append multiplies the running result by
 * PRIME and adds the value's hash, where null adds 0, and build returns the current total.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

public class HashBuilder {
    @VisibleForTesting
    public static int PRIME = 31;
    public int result = 1;

    @KeepForSdk
    public HashBuilder append(Object paramObject) {
        int i = paramObject == null ? 0 : paramObject.hashCode();
        this.result = PRIME * this.result + i;
        return this;
    }

    public final HashBuilder append(boolean paramBoolean) {
        // Example: from the initial 1, append(true) gives 31 * 1 + 1 = 32, and a following
        // append(null) gives 31 * 32 + 0 = 992.
        int i = paramBoolean ? 1 : 0;
        this.result = PRIME * this.result + i;
        return this;
    }

    @KeepForSdk
    public int build() {
        return this.result;
    }
}
