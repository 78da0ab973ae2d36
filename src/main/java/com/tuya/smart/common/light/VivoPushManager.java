/*
 * Registers the app with vivo push and with the Tuya cloud. initPush turns push on and, on
 * success, binds the registration id as an alias; a successful bind stores the alias in
 * preferences and registers it with TuyaHomeSdk. If turning push on or server registration fails,
 * syncPushSwitchesOnFailure calls the Umeng and Xg register paths instead. unbindAlias clears the
 * stored alias and calls syncPushSwitches.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushManager {
    public static VivoPushManager instance;

    /**
     * Creates the singleton lazily. Because the method is synchronized, concurrent first calls
     * build only one instance.
     */
    public static synchronized VivoPushManager getInstance() {
        if (instance == null) {
            instance = new VivoPushManager();
        }
        return instance;
    }

    public final void syncPushSwitches() {
        boolean hasUmeng = PushConfigChecker.isUmengAppPresent();
        boolean hasXg = PushConfigChecker.isXgAppPresent();
        // Each channel is used only when its key is not empty and its app check passes.
        if (!PushConfigChecker.isUmengKeyEmpty() && hasUmeng) {
            PushNotifier.initUmengPush();
        }
        if (!PushConfigChecker.isXgKeyEmpty() && hasXg) {
            PushNotifier.initXgPush();
        }

    }

    /**
     * Makes the same checks as syncPushSwitches but calls the register methods instead of the init
     * methods.
     */
    public final void syncPushSwitchesOnFailure() {
        boolean hasUmeng = PushConfigChecker.isUmengAppPresent();
        boolean hasXg = PushConfigChecker.isXgAppPresent();
        if (!PushConfigChecker.isUmengKeyEmpty() && hasUmeng) {
            PushNotifier.registerUmengPush();
        }
        if (!PushConfigChecker.isXgKeyEmpty() && hasXg) {
            PushNotifier.registerXgPush();
        }

    }

    public void initPush(final Context context) {
        try {
            // If checkManifest throws VivoPushException, initialize and turnOnPush are skipped and
            // the catch below ends the call.
            PushClient.getInstance(context).checkManifest();
            PushClient.getInstance(context).initialize();

            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // A state of 0 means success. Any other state falls back to the other push
                    // channels.
                    if (state != 0) {
                        String s = "open vivo push error [" + state + "]";

                        syncPushSwitchesOnFailure();
                    } else {
                        String s = "open vivo push success " + state;
                        String regId = PushClient.getInstance(context).getRegId();
                        s = "regid : " + regId;

                        // The registration id itself becomes the alias, so the stored alias and
                        // the id sent to the server are both the registration id.
                        bindAlias(context, regId);

                    }
                }
            });
        } catch (VivoPushException ex) {
            ex.getMessage();
        }
    }

    public void bindAlias(Context context, final String aliasId) {

        PushClient.getInstance(context).bindAlias(aliasId, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    String s = "set alias error [" + state + "]";
                } else {
                    // The alias is saved before the server call, so it stays stored even if server
                    // registration later fails.
                    saveAliasId(aliasId);
                    registerDeviceWithServer(aliasId);
                }
            }
        });
    }

    public final void registerDeviceWithServer(String id) {
        /**
         * 注册设备，token 可通过 {@link PushClient#getRegId()} 获取
         */
        TuyaHomeSdk.getPushInstance().registerDevice(id, "vivo", new IResultCallback() {
            @Override
            public void onError(final String code, final String error) {
               String message = "register device failed" + code + "   " + error;
                // Only the error path acts. On success nothing further happens.
                syncPushSwitchesOnFailure();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public final void saveAliasId(String alisaId) {
        /**
         * 保存本地
         */
        PreferencesUtil.set("push_vivo_alias_id", alisaId);
    }

    /**
     * Returns whatever the last successful bind or unbind stored, which is empty after a
     * successful unbind.
     */
    public final String getAliasId() {
        return PreferencesUtil.getString("push_vivo_alias_id");
    }

    public void unbindAlias(final Context context) {
        PushClient.getInstance(context).unBindAlias(getAliasId(), new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    String s = "unRegister error [" + state + "]";
                } else {
                    // An empty string marks that no alias is bound.
                    saveAliasId("");

                }
            }
        });

        // This runs right away and does not wait for the unbind callback.
        try {
            syncPushSwitches();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
