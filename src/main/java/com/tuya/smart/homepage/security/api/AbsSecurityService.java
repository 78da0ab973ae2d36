package com.tuya.smart.homepage.security.api;

import com.tuya.smart.common.light.BaseFragment2;
/** AbsSecurityService: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class AbsSecurityService extends BaseFragment2 implements ISecurityService {
    /** Sets the home's security (arming) state shown by the app, e.g. 0 armed, 8 disarmed. */
    public abstract void setSecurityState(int state);
}
