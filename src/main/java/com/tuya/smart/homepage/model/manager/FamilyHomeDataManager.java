package com.tuya.smart.homepage.model.manager;

/** FamilyHomeDataManager: written from its callers in this repo; holds only the members they use (first pass). */
public class FamilyHomeDataManager {
    public Object getInstance() { return null; } // TODO

    /** Nested callback/type used by callers; members still to add. */
    public interface OnDataGetListener {
    }
}
