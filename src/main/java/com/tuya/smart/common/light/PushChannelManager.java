/*
 * Chooses and registers a push channel. selectPushChannel reads the push_factory string resource.
 * For "typush" it derives a channel name from the account region and the SDKs present and
 * registers that name. For any other value, choosePushChannel registers individual services
 * directly and stores whether FCM was used under "push_chanel_select". unregisterPushServices
 * tears all services down, removes that key and drops the singleton.
 */
package com.tuya.smart.common.light;

import android.util.Log;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.VivoService;
import com.tuya.smart.sdk.TuyaSdk;

public class PushChannelManager {

    public static PushChannelManager instance;

    /**
     * Creates the singleton lazily under the class lock. Because unregisterPushServices sets
     * instance to null, a later call builds a new manager.
     */
    public static synchronized PushChannelManager getInstance(){
        if(null == instance){
            instance= new PushChannelManager();
        }
        return instance;
    }

    public final void selectPushChannel() {
        String pushName = ServiceLocator3.getApplication().getString(R.string.push_factory);
        if ("typush".equals(pushName)) {
            boolean isForeignAccount = isForeignAccount();
            boolean fcmExist = PushConfigChecker.isFcmPushAvailable();
            boolean tuyaPushExist = PushConfigChecker.isTuyaPushPresent();
            // The argument order follows buildChannelName's signature, with tuyaPushExist before
            // fcmExist.
            String channelName = buildChannelName(isForeignAccount, tuyaPushExist, fcmExist);
            PushChannelRegistrar.registerChannel(channelName);
        } else {
            choosePushChannel();
        }
    }

    public final boolean isForeignAccount() {
           return TuyaSdk.isForeginAccount();
    }


    public void refreshPushChannel() {
        selectPushChannel();
    }


    public void unregisterPushServices() {
        boolean isFcm = MmkvStorage.getBoolean2("push_chanel_select");
        try { PushNotifier.unregisterMi(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterHuawei(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterMeizu(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterOppo(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterVivo(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterUmeng(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        // Each step runs on its own, so an exception from one unregister call does not skip
        // later steps. The instance is still cleared below.
        try { MmkvStorage.removeValue("push_chanel_select"); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterXg(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterFcm(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        try { PushNotifier.unregisterTuyaPush(); } catch (Exception e) { Log.e("PushChannelManager", "unregister failed", e); }
        // Once this is null, the next getInstance call creates a fresh manager.
        instance = null;
    }

    /**
     * Registers services through a fallback chain. The first candidate must have its key set, its
     * app present and a non-null service reporting isSupported. If it fails, the second candidate
     * is tried under the same checks. If both fail, each of the two remaining services whose key
     * and app checks pass is registered, so both can be. FCM takes the place of this chain when
     * its own conditions hold. The stored flag is set to true only where registerFcm runs.
     */
    public final void choosePushChannel() {
        boolean isUseSender2 = false;
        boolean isForeignAccount = isForeignAccount();
        boolean umengAppExist = PushConfigChecker.isUmengAppPresent();
        boolean fcmExist = PushConfigChecker.isFcmPushAvailable();
        boolean isXmExist = PushConfigChecker.isXgAppPresent();
        boolean isVivoExistent = PushConfigChecker.isVivoAppPresent();
        boolean isOppoExist = PushConfigChecker.isOppoAppPresent();
        // The registry lookup can return null, and every use checks for null before calling
        // isSupported.
        VivoService vivoSer = (VivoService) ServiceLocator3.getServiceRegistry().getService(VivoService.class.getName());
        OppoService oppoSer = (OppoService) ServiceLocator3.getServiceRegistry().getService(OppoService.class.getName());
        if (isForeignAccount) {
            // 海外客户逻辑
            if (PushConfigChecker.isSenderIdEmpty() || !fcmExist) {
                // FCM的空判断，只判断Sender_id
                if (!PushConfigChecker.isVivoKeyEmpty() && isVivoExistent && vivoSer != null && vivoSer.isSupported()) {
                    PushNotifier.registerVivo();
                } else if (!PushConfigChecker.isOppoKeyEmpty() && isOppoExist && oppoSer != null && oppoSer.isSupported()) {
                    PushNotifier.registerOppo();
                } else {
                    // 注册Umeng Push
                    if (!PushConfigChecker.isUmengKeyEmpty() && umengAppExist) {
                        PushNotifier.registerUmeng();
                        PushNotifier.initUmeng();
                    }
                    // 注册信鸽
                    if (!PushConfigChecker.isXgKeyEmpty() && isXmExist) {
                        PushNotifier.registerXg();
                    }
                }
            } else {
                // 注册FCM Push
                PushNotifier.registerFcm();
                isUseSender2 = true;
            }
        } else {
            // This branch checks only three of the presence flags, so isOppoExist does not block
            // FCM here.
            if (fcmExist && !umengAppExist && !isVivoExistent && !isXmExist) {
                // 只接入FCM Push，aar包存在
                // 注册FCM Push
                PushNotifier.registerFcm();
                isUseSender2 = true;
            } else if (!(PushConfigChecker.isUmengKeyEmpty() && PushConfigChecker.isXgKeyEmpty() && PushConfigChecker.isVivoKeyEmpty() && PushConfigChecker.isOppoKeyEmpty())) {
                if (!PushConfigChecker.isVivoKeyEmpty() && isVivoExistent && vivoSer != null && vivoSer.isSupported()) {
                    PushNotifier.registerVivo();
                } else if (!PushConfigChecker.isOppoKeyEmpty() && isOppoExist && oppoSer != null && oppoSer.isSupported()) {
                    PushNotifier.registerOppo();
                } else {
                    // 注册Umeng Push
                    if (!PushConfigChecker.isUmengKeyEmpty() && umengAppExist) {
                        PushNotifier.registerUmeng();
                        PushNotifier.initUmeng();
                    }
                    // 注册信鸽
                    if (!PushConfigChecker.isXgKeyEmpty() && isXmExist) {
                        PushNotifier.registerXg();
                    }
                }
            } else if (!PushConfigChecker.isSenderIdEmpty() && fcmExist) {
                // 注册FCM Push
                PushNotifier.registerFcm();
                isUseSender2 = true;
            }
        }
        // For example, a non-foreign account with no vendor keys and an empty sender id registers
        // nothing and stores false.
        MmkvStorage.putBoolean2("push_chanel_select", isUseSender2);
    }

    /**
     * A foreign account prefers fcm over the aggregated channel, and other accounts prefer the
     * reverse. For example, foreign with both present gives "fcm", while non-foreign with both
     * present gives the aggregation name. With neither present the result is "NONE".
     */
    public final String buildChannelName(boolean isForeignAccount, boolean tuyaPushExist, boolean fcmExist) {
        String channelName;
        if (isForeignAccount) {
            if (fcmExist) {
                channelName = "fcm";
            } else if (tuyaPushExist) {
                channelName = "TuyaPushAggregation";
            } else {
                channelName = "NONE";
            }
        } else {
            if (tuyaPushExist) {
                channelName = "TuyaPushAggregation";
            } else if (fcmExist) {
                channelName = "fcm";
            } else {
                channelName = "NONE";
            }
        }
        return channelName;
    }
}
