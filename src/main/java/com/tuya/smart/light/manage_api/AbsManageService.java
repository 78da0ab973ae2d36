/*
 * Abstract base, extending BaseFragment2, for managing areas: delete, rename and sort them, and
 * register or unregister OnAreaChangeObserver listeners.
 */
package com.tuya.smart.light.manage_api;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class AbsManageService extends BaseFragment2 {

    public abstract void registerAreaObserver(OnAreaChangeObserver observer);

    public abstract void deleteArea(long areaId);

    public abstract void sortAreas();

    public abstract void renameArea(long areaId, String name);

    public abstract void unregisterAreaObserver(OnAreaChangeObserver observer);
}
