package com.tuya.smart.family.area.api.listener;

/** Told when an area (room) has been added to a family. */
public interface OnAreaCompleteListener {
    void onAreaComplete(long familyId, long areaId);
}
