package com.tuya.smart.common.light;

/**
 * Pairs a position with its CellData; both fields are final.
 */
public class PendingBundle {

    public final int position;
    public final CellData payload;

    public PendingBundle(int position, CellData payload) {
        this.position = position;
        this.payload = payload;
    }

    public int getPosition() {
        return position;
    }

    public CellData getPayload() {
        return payload;
    }

    public void setSelected(boolean selected){
    }


}
