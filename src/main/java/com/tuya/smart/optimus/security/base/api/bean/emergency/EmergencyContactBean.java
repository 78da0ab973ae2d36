/*
 * A plain bean for one emergency contact of a home: an int id, first and last name, phone with a
 * separate area code, and an int sequence, each with a getter and setter. ITuyaSecurityEmergency
 * returns these from addContact and getContactList and takes a whole list of them in saveContacts.
 */
package com.tuya.smart.optimus.security.base.api.bean.emergency;

/**
 * Emergency contact of a home.
 */
public class EmergencyContactBean {

    /**
     * These ids are the values deleteContacts expects in its list. An id that was never set reads
     * 0.
     */
    private int id;
    private String firstName;
    private String lastName;
    private String phone;
    private String areaCode;
    /**
     * Reads 0 until it is set.
     */
    private int sequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
