package com.tuya.smart.family.model;

import java.util.List;

/** INoFamilyModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface INoFamilyModel {
    void createHome(String arg0, int arg1, int arg2, Object arg3, List<Object> arg4);
    Object getInvitationFamilies();
}
