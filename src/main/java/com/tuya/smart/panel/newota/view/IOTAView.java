package com.tuya.smart.panel.newota.view;

/** IOTAView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IOTAView {

    /** Nested callback/type used by callers; members still to add. */
    public interface IOTAControlModel {
    }
}
