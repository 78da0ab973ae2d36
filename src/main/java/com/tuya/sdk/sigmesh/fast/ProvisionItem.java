/*
 * Holds one device's provisioning state: the scanned device, flags for the provision confirm and
 * device info being received, its position and default node id, and retry counters for steps 1 and
 * 3. With TRY_SUM at 1, each needTry method returns true until its counter has been increased
 * once.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

public class ProvisionItem {
    public static final int TRY_SUM = 1;
    public SigMeshSearchDeviceBean searchDeviceBean;

    public boolean isAcceptProvisionConfirm = false;
    public boolean isAcceptDeviceInfo = false;


    public int itemPosition = 0;
    public int defaultNodeId = 0;

    public int tryIndexStep3 = 0;

    public int tryIndexStep1 = 0;

    public boolean needTryStep1() {
        return tryIndexStep1 < TRY_SUM;
    }

    public boolean needTryStep3() {
        return tryIndexStep3 < TRY_SUM;
    }

    public void tryIndexStep1Increase() {
        tryIndexStep1++;
    }

    public void tryIndexStep3Increase() {
        tryIndexStep3++;
    }
}
