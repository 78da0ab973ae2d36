package com.tuya.smart.family.model;

import java.util.List;

/** INoFamilyModel: model of the "no family yet" screen: pending invitations and creating a first home. */
public interface INoFamilyModel {
    void createHome(String name, double lon, double lat, String geoName, List<String> rooms);

    void getInvitationFamilies();
}
