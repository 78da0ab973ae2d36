package com.tuya.smart.api;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service that receives push messages from every push channel.
 */
public abstract class PushCenterService extends BaseFragment2 {
    /** A push message arrived over the channel ("fcm", ...). */
    public abstract void onPostData(PushBean pushBean, String channel);

    /** A push message arrived over the app's own (MQTT) push channel. */
    public abstract void parseTuyaPushBean(com.tuya.smart.sdk.bean.push.TuyaPushBean pushBean);
}
