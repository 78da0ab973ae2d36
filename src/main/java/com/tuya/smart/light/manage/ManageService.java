/*
 * Keeps a list of area observers and relays area delete, sort and rename calls to each of them in
 * registration order.
 */
package com.tuya.smart.light.manage;

import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.light.manage_api.OnAreaChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManageService extends AbsManageService{
    /**
     * CopyOnWriteArrayList lets observers register or unregister from inside a callback; the loops
     * walk a snapshot, so such changes take effect from the next dispatch.
     */
    public List<OnAreaChangeObserver> observers =new CopyOnWriteArrayList<>();
    @Override
    public void registerAreaObserver(OnAreaChangeObserver areaChangeObserver) {
        // Duplicates by equals are ignored, so registering twice still gives one notification per
        // event.
        if (!observers.contains(areaChangeObserver)){
            observers.add(areaChangeObserver);
        }
    }

    @Override
    public void unregisterAreaObserver(OnAreaChangeObserver areaChangeObserver) {
        if (observers.contains(areaChangeObserver)){
            observers.remove(areaChangeObserver);
        }
    }

    @Override
    public void deleteArea(long areaId) {
        // Only notifies observers; no area data is changed here.
        for (OnAreaChangeObserver observer : observers) {
            observer.onAreaRemoved(areaId);
        }

    }

    @Override
    public void sortAreas() {
        for (OnAreaChangeObserver observer : observers) {
            observer.onAreaSortChanged();
        }
    }

    @Override
    public void renameArea(long areaId, String areaName) {
        for (OnAreaChangeObserver observer : observers) {
            observer.onAreaNameChanged(areaId, areaName);
        }
    }
}
