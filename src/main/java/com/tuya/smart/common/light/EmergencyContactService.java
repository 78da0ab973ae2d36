/*
 * Keeps one process-wide instance that holds a home id and forwards each emergency-contact
 * operation to EmergencyContactModel, passing that id. Callers get the instance through
 * withHomeId. Because every caller shares the same instance, the id set by the most recent
 * withHomeId call applies to all later operations. Until it is first set, the id is 0.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;

import java.util.ArrayList;

public class EmergencyContactService implements ITuyaSecurityEmergency {

    private long homeId = 0L;
    private EmergencyContactModel emergencyApi;

    /**
     * Overwrites the shared home id, then returns the single instance. The Long is unboxed when it
     * is stored.
     */
    public static EmergencyContactService withHomeId(Long homeId) {
        EmergencyContactService.InstanceHolder.getInstance().setHomeId(homeId);
        return EmergencyContactService.InstanceHolder.getInstance();
    }

    private void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    private EmergencyContactService() {
        emergencyApi = new EmergencyContactModel();
    }

    /**
     * The holder class creates the instance when it is first used, through withHomeId.
     */
    private static class InstanceHolder {
        private static EmergencyContactService instance = new EmergencyContactService();

        public static EmergencyContactService getInstance() {
            return instance;
        }
    }

    @Override
    public void addContact(String contactName, String contactPhone, String
            countryCode, String contactAvatar, Integer countingNumber, ITuyaResultCallback<EmergencyContactBean> result) {
        emergencyApi.addEmergencyContact(Long.valueOf(homeId), contactName, contactPhone, countryCode, contactAvatar, countingNumber, result);
    }

    @Override
    public void deleteContacts(ArrayList<Integer> ids, ITuyaResultCallback<Boolean> result) {
        emergencyApi.removeEmergencyContacts(Long.valueOf(homeId), ids, result);
    }

    @Override
    public void saveContacts(ArrayList<EmergencyContactBean> beans, ITuyaResultCallback<Boolean> result) {
        // Unlike the other calls, this one passes the primitive id without boxing it.
        emergencyApi.updateEmergencyContacts(homeId, beans, result);
    }

    @Override
    public void getContactList(ITuyaResultCallback<ArrayList<EmergencyContactBean>> result) {
        emergencyApi.getEmergencyContacts(Long.valueOf(homeId), result);
    }
}
