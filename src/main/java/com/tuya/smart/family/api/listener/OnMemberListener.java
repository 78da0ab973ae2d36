/*
 * Callbacks for family member changes, one after a member is added and one after an update.
 */
package com.tuya.smart.family.api.listener;

public interface OnMemberListener {
    void onAddMember(long homeId,long requestId);


    void onUpdateMember();
}
