/*
 * Wraps an Android Bundle, exposed both as a public field and through a getter.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

public class BundleHolder {

    public Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
