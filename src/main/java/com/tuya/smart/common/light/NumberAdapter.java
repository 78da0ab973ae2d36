/*
 * Binds ClassListBase to the Number class through its constructor.
 */
package com.tuya.smart.common.light;

public class NumberAdapter extends ClassListBase {
    public NumberAdapter() {
        super(Number.class);
    }
}
