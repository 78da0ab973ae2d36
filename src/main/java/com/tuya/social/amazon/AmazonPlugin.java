// The Amazon sign-in plugin that ServiceRouter loads by name: registers the Amazon login that signs in through
// AvsLoginAuthorize and links the Alexa skill through AmazonAlexaAuthPresenter2.
package com.tuya.social.amazon;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.login.AvsLoginAuthorize;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.AmazonAlexaAuthPresenter2;
import com.tuya.smart.common.light.ServiceRouter;
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.view.IAmazonAlexaAuthView;

public class AmazonPlugin extends ServiceRouter.RouterPlugin implements ITuyaAmazonLoginPlugin {

    /**
     * One login object per plugin, returned by getLogin on every call.
     */
    private final ITuyaAmazonLogin login = new AmazonLogin();

    @Override
    public void loadRouter() {
        // Makes this instance the service found under ITuyaAmazonLoginPlugin.
        register(ITuyaAmazonLoginPlugin.class, this);
    }

    @Override
    public ITuyaAmazonLogin getLogin() {
        return login;
    }

    static class AmazonLogin implements ITuyaAmazonLogin {

        @Override
        public void login(Activity activity, ITuyaAlexaSupport callback) {
            // Signs in with an empty serial number; the caller learns only success or failure.
            signIn(activity, "", callback);
        }

        @Override
        public void linkSkill(Activity activity, String url, String devId, String skillName) {
            // A one-slot array lets the anonymous view reach the presenter built after it, since a
            // captured local must be effectively final.
            AmazonAlexaAuthPresenter2[] presenter = new AmazonAlexaAuthPresenter2[1];
            presenter[0] = new AmazonAlexaAuthPresenter2(activity, new IAmazonAlexaAuthView() {
                @Override
                public void onAmazonAlexaAuthErr(String errorCode, String error) {
                    // Either answer destroys the presenter; an error ends the flow with nothing
                    // shown.
                    presenter[0].onDestroy();
                }

                @Override
                public void onAmazonAlexaAuthSuc(String result) {
                    presenter[0].onDestroy();
                    Intent intent = new Intent(activity, AmazonBindProcessActivity.class);
                    // This intent sets no "error" extra, so AmazonBindProcessActivity shows its
                    // success text.
                    intent.putExtra("type", "bind_result");
                    ActivityNavigator.startActivity(activity, intent, 0, false);
                }
            });
            // devId fills two argument places, skillName and url fill theirs, and the rest are
            // null.
            presenter[0].authorize(null, skillName, null, null, null, devId, devId, url);
        }

        /**
         * Passes the home id as text where linkSkill takes devId, with an empty url and skill
         * name.
         */
        @Override
        public void linkHome(Activity activity, long gid) {
            // The home's linking asks the account without a sign-in screen; a cancelled answer leaves the home as is.
            linkSkill(activity, "", String.valueOf(gid), "");
        }

        private static void signIn(Activity activity, String serialNumber, ITuyaAlexaSupport callback) {
            // Cancel and error both give false, and a result gives true, so its auth code, region
            // and other values are dropped here.
            AvsLoginAuthorize.INSTANCE.requestAvsLogin(activity, "", serialNumber, "", new AvsLoginListener() {
                @Override
                public void onCancel() {
                    callback.onResult(false);
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onResult(false);
                }

                @Override
                public void onResult(String authCode, String redirectUrl, String clientId, String region, String deviceId) {
                    callback.onResult(true);
                }
            });
        }
    }
}
