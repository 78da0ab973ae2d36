/*
 * Supplies the shortcut layer with the family (group) a device belongs to. It does this by passing
 * each lookup to one DeviceFamilyBusiness, created when this object is constructed. getInstance
 * hands out one shared object.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.shortcut.data.source.ShortcutDataSource;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.GroupBean;

public class FamilyShortcutDataSource implements ShortcutDataSource {
    public DeviceFamilyBusiness familyModel;
    public static volatile FamilyShortcutDataSource instance;

    public static FamilyShortcutDataSource getInstance() {
        // The outer check avoids locking once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from each creating one. volatile makes the
        // finished object visible to other threads.
        if (instance == null) {
            synchronized (FamilyShortcutDataSource.class) {
                if (instance == null) {
                    instance = new FamilyShortcutDataSource();
                }
            }
        }
        return instance;
    }

    public FamilyShortcutDataSource() {
        familyModel = new DeviceFamilyBusiness();
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        // The result or error reaches the listener through the business object, and nothing is
        // cached here.
        familyModel.getFamilyByDevice(devId, listener);
    }
}
