package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

import java.util.ArrayList;

/**
 * Emergency contacts of one home. Implementations override the short names (as
 * EmergencyContactService does); addContact, deleteContacts, saveContacts and getContactList
 * forward to them.
 */
public interface ITuyaSecurityEmergency {

    /** Adds a contact. */
    void bdpdqbp(String contactName, String contactPhone, String countryCode, String contactAvatar,
                 Integer countingNumber, ITuyaResultCallback<EmergencyContactBean> callback);

    /** Removes the contacts with these ids. */
    void bdpdqbp(ArrayList<Integer> ids, ITuyaResultCallback<Boolean> callback);

    /** Saves the whole contact list. */
    void pdqppqb(ArrayList<EmergencyContactBean> beans, ITuyaResultCallback<Boolean> callback);

    /** Lists the contacts. */
    void bdpdqbp(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);

    default void addContact(String contactName, String contactPhone, String countryCode, String contactAvatar,
                            Integer countingNumber, ITuyaResultCallback<EmergencyContactBean> callback) {
        bdpdqbp(contactName, contactPhone, countryCode, contactAvatar, countingNumber, callback);
    }

    default void deleteContacts(ArrayList<Integer> ids, ITuyaResultCallback<Boolean> callback) {
        bdpdqbp(ids, callback);
    }

    default void saveContacts(ArrayList<EmergencyContactBean> beans, ITuyaResultCallback<Boolean> callback) {
        pdqppqb(beans, callback);
    }

    default void getContactList(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback) {
        bdpdqbp(callback);
    }
}
