package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

/** INoFamilyView: written from its callers in this repo; holds only the members they use (first pass). */
public interface INoFamilyView {
    void createFail(String arg0, String arg1);
    void createSuc(FamilyBean arg0);
    void showInvitationDialog(FamilyBean arg0);
}
