/*
 * Value object for a pending item, keyed by its position in a list.
 */
package com.tuya.smart.common.light;

/**
 * Pairs a position with its AppReactNativeHost; both fields are final.
 */
public class PendingBundle {

    public final int position;
    public final AppReactNativeHost payload;

    public PendingBundle(int position, AppReactNativeHost payload) {
        this.position = position;
        this.payload = payload;
    }

    public int getPosition() {
        return position;
    }

    public AppReactNativeHost getPayload() {
        return payload;
    }

    /**
     * Empty body: the flag is discarded, so no selection state is kept on this object.
     */
    public void setSelected(boolean selected){
    }


}
