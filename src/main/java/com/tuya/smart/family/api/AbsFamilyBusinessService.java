/*
 * Declares the family (place) service that other parts use to ask whether the no-place screen is
 * on top, to subscribe to family-complete, leave-family and member events, and to broadcast those
 * events. In AbsFamilyBusinessServiceImpl, each send method calls every listener registered
 * through the matching register method.
 */
package com.tuya.smart.family.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.family.api.listener.OnMemberListener;

/** Family (place) business service: family/leave/member listeners and events. */
public abstract class AbsFamilyBusinessService extends BaseFragment2 {
    /**
     * True when NoFamilyActivity is the last resumed activity that has not since been destroyed.
     */
    public abstract boolean noFamilyActivityInTop();

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void registerMemberListener(OnMemberListener listener);

    public abstract void unregisterMemberListener(OnMemberListener listener);

    public abstract void sendLeaveFamilyEvent(long homeId);

    /** Tells the member listeners that a member was added to the home. */
    public abstract void sendAddMemberEvent(long homeId, long memberId);

    /**
     * lon and lat are the place's coordinates and rooms holds room names. All of them are handed
     * unchanged to each family-complete listener.
     */
    public abstract void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String address, java.util.List<String> rooms);
}
