/*
 * Hands out one SecurityInstance per family id from a process-wide singleton, making it on first
 * request and returning the same instance after that. Each instance points the shared
 * SecurityAlertManager at its own family before it registers a protocol or gateway listener. It
 * sends arm mode switches through a SecurityBusiness of its own. Instances are never removed from
 * the map, so each one lives as long as the process.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Live home-security events per family: one SecurityInstance per family id registers the
 * protocol and gateway listeners with SecurityAlertManager and switches the arm mode.
 */
public class TuyaSecurityBaseSdkImpl {

    private static final TuyaSecurityBaseSdkImpl INSTANCE = new TuyaSecurityBaseSdkImpl();

    /**
     * Keyed by family id; a concurrent map, so getSecurityInstance can be called from several
     * threads.
     */
    private final Map<Long, SecurityInstance> instances = new ConcurrentHashMap<>();

    public static TuyaSecurityBaseSdkImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Check, then putIfAbsent: if two threads ask for the same new id at once, both may construct
     * an instance, but the one stored first is returned to both and the other is discarded.
     */
    public SecurityInstance getSecurityInstance(long familyId) {
        SecurityInstance instance = instances.get(familyId);
        if (instance == null) {
            instance = new SecurityInstance(familyId);
            SecurityInstance previous = instances.putIfAbsent(familyId, instance);
            if (previous != null) {
                instance = previous;
            }
        }
        return instance;
    }

    /**
     * Security events and arm mode of one family.
     */
    public static class SecurityInstance {

        private final long familyId;
        private final SecurityBusiness business = new SecurityBusiness();

        SecurityInstance(long familyId) {
            this.familyId = familyId;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void registerProtocolListener(ITuyaProtocolListener listener) {
            // SecurityAlertManager is one shared object, so it holds the family of whichever
            // instance registered last; registering for family 2 after family 1 leaves it set to
            // family 2.
            SecurityAlertManager.getInstance().setFamilyId(familyId);
            SecurityAlertManager.getInstance().registerProtocolListener(listener);
        }

        public void unregisterProtocolListener(ITuyaProtocolListener listener) {
            // Removes only the listener; the family id set at registration stays as it is.
            SecurityAlertManager.getInstance().unRegisterProtocolListener(listener);
        }

        public void registerGatewayListener(ITuyaGatewayListener listener) {
            SecurityAlertManager.getInstance().setFamilyId(familyId);
            SecurityAlertManager.getInstance().registerGatewayListener(listener);
        }

        public void unregisterGatewayListener(ITuyaGatewayListener listener) {
            SecurityAlertManager.getInstance().unRegisterGatewayListener(listener);
        }

        /**
         * Switches the family's security mode to the mode's name; the callback gets true once the
         * switch request succeeds.
         */
        public void setArmMode(String deviceId, ArmModeStatus mode, final ITuyaResultCallback<Boolean> callback) {
            // The mode is sent by its enum constant name, for example ARM for ArmModeStatus.ARM; a
            // null mode throws NullPointerException here, before any request.
            business.switchHomeMode(familyId, mode.name(), SecurityResultListeners.of(new ITuyaResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        // The result string of the switch is dropped, and only Boolean.TRUE is
                        // reported.
                        callback.onSuccess(Boolean.TRUE);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }));
        }
    }
}
