package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

/** Model of the home-location map screen: saves the place picked for a home. */
public interface IMapModel {

    /** Stores name and coordinates (decimal degrees) as the location of family's home. */
    void updateHomeLocation(FamilyBean family, String name, double longitude, double latitude);

    void onDestroy();
}
