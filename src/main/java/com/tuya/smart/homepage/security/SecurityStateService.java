/* The home's security state as the home page shows it (0 armed, 8 disarmed). */
package com.tuya.smart.homepage.security;

import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.VisibilityListener;

public class SecurityStateService extends AbsSecurityService {

    private volatile int securityState = -1;

    @Override
    public void setSecurityState(int state) {
        securityState = state;
    }

    /** The last state set; -1 before any. */
    public int getSecurityState() {
        return securityState;
    }

    @Override
    public void removeVisibilityListener(VisibilityListener listener) {
    }
}
