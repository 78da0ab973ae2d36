package com.tuya.smart.family.model;

import java.util.List;

/** IAddFamilyModel: model of the add/edit place screen (default rooms, create home, update home). */
public interface IAddFamilyModel {
    /** Default room names; results 1 (list) / 2 (error). */
    void getRoomList();

    /** Creates a home; results 3 (FamilyBean) / 4 (error). */
    void createHome(String name, double lon, double lat, String addr, List<String> roomNames);

    /** Updates a home; results 5 / 6. */
    void updateHome(long homeId, String name, double lon, double lat, String addr, List<String> rooms, boolean isFirstPage);

    void onDestroy();
}
