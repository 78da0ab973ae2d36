/*
 * Listener for an area being removed, renamed by id, or re-sorted.
 */
package com.tuya.smart.light.manage_api;

public interface OnAreaChangeObserver {

    void onAreaRemoved(long id);

    void onAreaNameChanged(long areaId, String name);

    void onAreaSortChanged();
}
