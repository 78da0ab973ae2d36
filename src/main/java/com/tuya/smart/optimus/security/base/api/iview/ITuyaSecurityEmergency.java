package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

import java.util.ArrayList;

/**
 * Emergency contacts of one home: add, remove, save and list.
 */
public interface ITuyaSecurityEmergency {

    void addContact(String contactName, String contactPhone, String countryCode, String contactAvatar,
                    Integer countingNumber, ITuyaResultCallback<EmergencyContactBean> callback);

    /** Removes the contacts with these ids. */
    void deleteContacts(ArrayList<Integer> ids, ITuyaResultCallback<Boolean> callback);

    /** Saves the whole contact list. */
    void saveContacts(ArrayList<EmergencyContactBean> beans, ITuyaResultCallback<Boolean> callback);

    void getContactList(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);
}
