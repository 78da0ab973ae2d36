/*
 * Registers push channels at startup. The first vendor branch whose configuration, app presence
 * and manufacturer checks pass registers one named channel, and later branches are skipped; the
 * generic channel is registered afterwards in every case.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.VivoService;

public class PushInitializer {

    public static void initPushChannel() {

        // Both services are looked up once, before the branch checks use them.
        VivoService vivoService = (VivoService) ServiceLocator3.getServiceRegistry().getService(VivoService.class.getName());
        OppoService oppoService = (OppoService) ServiceLocator3.getServiceRegistry().getService(OppoService.class.getName());

        boolean isInstallVivoApp = PushConfigChecker.isVivoAppPresent();
        boolean isInstallOppoApp = PushConfigChecker.isOppoAppPresent();
        String deviceManufacturer = DeviceInfoUtils2.getManufacturer();


        // vivo and oppo also need their app present and their service's isEnabled() to be true.
        // huawei and xiaomi depend only on an exact lowercase manufacturer match.
        if (!PushConfigChecker.isVivoKeyEmpty() && isInstallVivoApp && vivoService.isEnabled()) {
            PushChannelRegistrar.registerChannel("vivo");

        }else if  (!PushConfigChecker.isOppoKeyEmpty()&&  isInstallOppoApp && oppoService.isEnabled() ) {
            PushChannelRegistrar.registerChannel("oppo");

        }else if  (!PushConfigChecker.isHuaweiAppIdEmpty() &&  "huawei".equals(deviceManufacturer)) {
            PushChannelRegistrar.registerChannel("huawei");
        }
        else if  (!PushConfigChecker.isMiAppIdEmpty() &&  "xiaomi".equals(deviceManufacturer)) {
            PushChannelRegistrar.registerChannel("xiaomi");
        }

        // Outside the if-chain, so this runs whether zero or one vendor channel was registered,
        // making at most two registrations per call.
        PushChannelRegistrar.registerChannel("TYPush");
    }

}
