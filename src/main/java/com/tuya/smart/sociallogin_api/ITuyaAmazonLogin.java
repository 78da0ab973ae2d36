package com.tuya.smart.sociallogin_api;

import android.app.Activity;

/** Amazon sign-in used to link Alexa skills. */
public interface ITuyaAmazonLogin {

    /** Signs in with Amazon; the callback tells whether the account supports Alexa. */
    void login(Activity activity, ITuyaAlexaSupport callback);

    /** Links the Alexa skill at url to the device (devId may be empty), with the skill name. */
    void linkSkill(Activity activity, String url, String devId, String skillName);

    /** Opens the Alexa linking flow for the home gid. */
    void linkHome(Activity activity, long gid);
}
