/*
 * Handles an incoming Alexa account-linking link. The constructor takes the Uri from the launching
 * intent and copies five query parameters into fields. isValid accepts the request only if all
 * five are present and the intent passes the app-link check. handleResult then routes the user:
 * signed-out users go to a login screen and the activity finishes, while signed-in users get the
 * authorization fragment, reused from the container or newly built from the parsed parameters.
 */
package com.tuya.smart.common.light;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.social.amazon.fragment.AmazonAlexaAuthFragment;
import com.tuya.social.amazon.triple.IAppLinks;
import com.tuya.test.service.amazon_login.R;

public class AmazonAlexaAuthPresenter extends BaseFlowHost {
    public Uri uri;
    public String clientId;
    public String responseType;
    public String state;
    public String scope;
    public String redirectUri;

    /**
     * isValid asks this checker whether the intent counts as an app link; replacing it changes
     * which intents are accepted.
     */
    public IAppLinks appLinks = new AppLinkChecker();

    public AmazonAlexaAuthPresenter(AppCompatActivity appCompatActivity, Intent intent) {
        super(appCompatActivity, intent);
        uri = this.intent != null ? this.intent.getData() : null;
        // Must run after uri is assigned, since every parameter is read from it.
        parseQueryParams();
    }

    @Override
    public boolean isValid() {
        return intent != null && uri != null
                && appLinks.isAppLink(intent)//检查 AppLinks
                && clientId != null
                && responseType != null
                && state != null
                && scope != null
                && redirectUri != null;
    }


    /**
     * 把 Uri 中的参数赋值到属性上
     */
    public final void parseQueryParams() {
        // With a null uri, or a parameter missing from the query, the field stays null and isValid
        // returns false; for example, a link carrying only client_id and state is rejected.
        clientId = uri != null ? uri.getQueryParameter("client_id") : null;
        responseType = uri != null ? uri.getQueryParameter("response_type") : null;
        state = uri != null ? uri.getQueryParameter("state") : null;
        scope = uri != null ? uri.getQueryParameter("scope") : null;
        redirectUri = uri != null ? uri.getQueryParameter("redirect_uri") : null;
    }

    @Override
    public void handleResult() {
        LoginUserService service = (LoginUserService) ServiceLocator.getInstance().getService(LoginUserService.class.getName());
        // isSignedIn() is the signed-in check (LoginHelper.isLoggedIn): signed out, control goes to
        // openLogin and this activity closes. The Alexa parameters are not stored on this path.
        if (service != null && !service.isSignedIn()) {
            service.openLogin(activity);
            activity.finish();
            return;
        }

        // This second gate uses the SDK's own session. When it reports no login, the five
        // parameters are stored in AlexaLoginParams with auto-login set, then the login screen
        // opens. If no AbsLoginEventService is registered, nothing happens and the activity stays
        // open.
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            AbsLoginEventService absLoginEventService = (AbsLoginEventService) ServiceLocator3.getService(AbsLoginEventService.class.getName());
            if (absLoginEventService != null) {
                AlexaLoginParams.setAutoLogin(true);
                AlexaLoginParams.setClientId(clientId);
                AlexaLoginParams.setResponseType(responseType);
                AlexaLoginParams.setState(state);
                AlexaLoginParams.setScope(scope);
                AlexaLoginParams.setRedirectUri(redirectUri);
                absLoginEventService.goToLogin(activity, new Bundle());
                activity.finish();
            }
        } else {
            AmazonAlexaAuthFragment fragment = null;
            try {
                // The cast sits inside the try, so a fragment of another type in the container
                // (ClassCastException) just leaves fragment null and a new one is created.
                fragment = (AmazonAlexaAuthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.amazon_login_fl_container);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (fragment == null) {
                // The last two arguments are fixed: the skill type "smart_home_skill" and an empty
                // string.
                fragment = AmazonAlexaAuthFragment.newInstance(clientId, responseType, state,
                        scope, redirectUri, "smart_home_skill", "");
            }
            FragmentReplacer.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.amazon_login_fl_container);
        }
    }
}
