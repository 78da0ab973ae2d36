/*
 * Drives registration, password reset and token-based password setting for the screen behind
 * IPasswordInputView, choosing the path from the view's mode and platform. Each SDK or business
 * callback turns its outcome into a Message with a numeric code and posts it to mHandler.
 * handleMessage then stops the button spinner and sends the code on to the view, a dialog, login
 * or navigation. resetPassword moves the SDK's need-login listener into savedLoginListener, and
 * the reset failure callback, the quick-login branch and the success dialog's confirm handler set
 * it back. The token path chains fetchTokenThenSubmit, sendPasswordWithToken and updateUserInfo,
 * ending in code 19.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.PersonalBean;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.regex.Pattern;

public class ModifyPasswordPresenter extends BasePresenter {
    public IPasswordInputView view;
    /**
     * Starts as the view's region. fetchTokenThenSubmit overwrites it with the cached user's
     * domain region code when one exists, and later register calls use that value.
     */
    public String region;
    /**
     * Captured from the view once at construction. Phone reset and both login methods use this
     * copy, while register and the token path read the view again.
     */
    public String userName;
    /**
     * Filled from view.getUserName(), the same as userName, so both hold the same text. Email
     * reset and email login use it.
     */
    public String email;
    public String countryCode;
    /**
     * Read once at construction, so a code entered later does not reach register, reset, login or
     * submitPassword.
     */
    public String verificationCode;
    public LoginModel accountHelper;
    /**
     * Holds the need-login listener that resetPassword removed, until one of the restore points
     * sets it again.
     */
    public INeedLoginWithTypeListener savedLoginListener;
    /**
     * Performs the token, password-submit and user-info requests, and is torn down in onDestroy.
     */
    public SettingBusiness business;
    public Activity activity;
    /**
     * 6-20位以上字⺟母和数字，且字⺟母和数字都要有
     */
    public static Pattern letterDigitPattern = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");
    /**
     * 必须8-20位以上，⼤大写⼩小写字⺟母数字都要有
     */
    public static Pattern upperLowerDigitPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");
    /**
     * 必须8-20字符,⼤大写⼩小写数字特殊符号都要有
     */
    public static Pattern symbolPasswordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");


    public ModifyPasswordPresenter(Activity activity, IPasswordInputView view) {
        this.activity = activity;
        this.view = view;
        this.countryCode = view.getCountryCode();
        this.userName = view.getUserName();
        this.email = view.getUserName();
        this.region = view.getRegion();
        this.verificationCode = view.getVeitificationCode();
        this.business = new SettingBusiness();
        // In this class, accountHelper is used only by validateCode.
        accountHelper = new LoginModel(activity, mHandler);
    }

    public void submit() {
        String modeText = "" + view.getMode();
        // Modes 3, 1 and 5 start the spinner before their async request, so that handleMessage can
        // stop it when the result message arrives. Any other mode does nothing.
        switch (view.getMode()) {
            // reset password
            case 3:
                view.btnLoading(true);
                resetPassword();
                break;
            // register
            case 1:
                view.btnLoading(true);
                register();
                break;
            // set password with a token
            case 5:
                view.btnLoading(true);
                fetchTokenThenSubmit();
                break;
            default:
        }
    }

    public final void register() {
        // Platform 1 sends the country code cached at construction, while platform 0 reads it
        // fresh from the view. Other platform values make no request.
        switch (view.getPlatform()) {
            // phone
            case 1:
                TuyaHomeSdk.getUserInstance().registerWithUserName(view.getUserName(), region, countryCode, verificationCode, view.getPassword(), registerCallback);
                break;
            // email
            case 0:
                TuyaHomeSdk.getUserInstance().registerWithUserName(view.getUserName(), region, view.getCountryCode(), verificationCode, view.getPassword(), registerCallback);
                break;
            default:
        }
    }

    public IRegisterCallback registerCallback = new IRegisterCallback() {
        @Override
        public void onSuccess(User user) {
            // Only posts code 16; handleMessage does the follow-up initialization.
            mHandler.sendEmptyMessage(16);
        }

        @Override
        public void onError(String s, String s1) {
            // The error code and text go into the message, and handleMessage casts msg.obj to
            // Result to check for IS_EXISTS.
            Message m = MessageUtil.getErrorMessage(17, s, s1);
            mHandler.sendMessage(m);
        }
    };

    public ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            // Success initializes directly in the callback without posting a message, so
            // handleMessage does not run for it.
            LightInitializer.init(activity);
        }

        @Override
        public void onError(String errorCode, String error) {
            // Code 18 is passed straight on to view.modelResult.
            Message m = MessageUtil.getErrorMessage(18, errorCode, error);
            mHandler.sendMessage(m);
        }
    };

    public IResetPasswordCallback resetPasswordCallback = new IResetPasswordCallback() {
        @Override
        public void onSuccess() {
            // Code 14 leads either to an immediate login or to the success dialog, depending on
            // LoginSwitch.quickLoginState.
            mHandler.sendEmptyMessage(14);
        }

        @Override
        public void onError(String errorCode, String error) {
            Message m = MessageUtil.getErrorMessage(15, errorCode, error);
            mHandler.sendMessage(m);
            // The failure message is handled later, but the listener saved by resetPassword is
            // restored here at once.
            if (savedLoginListener != null) {
                TuyaHomeSdk.setOnNeedLoginWithTypeListener(savedLoginListener);
            }
        }
    };

    public IValidateCallback validateCallback = new IValidateCallback() {
        // Success does nothing; only failures reach handleMessage, as code 21.
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorCode, String error) {
            Message m = MessageUtil.getErrorMessage(21, errorCode, error);
            mHandler.sendMessage(m);
        }
    };

    public final void resetPassword() {
        // The current need-login listener is stashed and removed before the reset request. The
        // reset failure callback and both success branches in handleMessage put it back.
        savedLoginListener = TuyaHomeSdk.getNeedLoginWithTypeListener();
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(null);

        switch (view.getPlatform()) {
            // phone
            case 1:
                // Phone reset uses the userName field and email reset uses the email field; both
                // came from view.getUserName() at construction.
                TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, userName, verificationCode, view.getPassword(), resetPasswordCallback);
                break;
            // email
            case 0:
                TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, email, verificationCode, view.getPassword(), resetPasswordCallback);
                break;
            default:
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message stops the spinner first, including codes this switch ignores.
        view.btnLoading(false);
        switch (msg.what) {
            // password reset succeeded
            case 14:
                // When quick login is flagged as 1, the flag is cleared and the new password is
                // used to log in at once. The listener is restored right after the login request
                // is sent, before its result arrives.
                if (1 == LoginSwitch.quickLoginState) {
                    LoginSwitch.quickLoginState = 0;
                    login();
                    if (savedLoginListener != null) {
                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(savedLoginListener);
                    }
                } else {
                    // Otherwise a confirm dialog is shown. Only its confirm handler restores the
                    // listener and opens login through the service looked up by class name, and it
                    // goes no further if no service is found.
                    FamilyDialogUtils.showConfirmCancel(activity, "", activity.getString(R.string.modify_password_success),
                            activity.getString(R.string.ty_confirm), "",
                            false, false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object data) {
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object data) {
                                    if (savedLoginListener != null) {
                                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(savedLoginListener);
                                    }
                                    AbsLoginEventService service = (AbsLoginEventService) ServiceLocator3.getService(AbsLoginEventService.class.getName());
                                    if (service != null) {
                                        service.goToLogin(activity, false);
                                    }
                                    return true;
                                }
                            });
                }
                break;
            // register succeeded
            case 16:
                LightInitializer.init(activity);
                break;
            // password reset failed
            case 15:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            // register failed
            case 17:
                // An IS_EXISTS error on platform 1 offers two ways on: the positive button logs in
                // with the verification code, and the negative one starts a password reset with
                // the password and code already entered. Other errors and platforms go to the
                // view.
                if ("IS_EXISTS".equals(((Result) msg.obj).getErrorCode())) {
                    if (1 == view.getPlatform()) {
                        DialogUtil.showMessageDialog(activity, activity.getString(R.string.user_exists), activity.getString(R.string.direct_login), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ViewTrackerAgent.onClick(dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    loginWithPhone2();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    resetPassword();
                                }
                            }
                        });
                    } else {
                        view.modelResult(msg.what, (Result) msg.obj);
                    }
                } else {
                    view.modelResult(msg.what, (Result) msg.obj);
                }
                break;
            // login, validation and token request failures
            case 18:
            case 21:
            case 20:
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            // user info updated after setting the password
            case 19:
                // After a token-based password set, every other activity is finished,
                // initialization runs, and the user-info screen opens with login_guide_bind set to
                // true.
                ActivityStackManager.finishActivitiesExcept(activity.getLocalClassName());
                LightInitializer.init(activity);
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_guide_bind", true);
                PanelRouter.navigate("user_info_complete", bundle);
                break;
            default:
        }
        // Whatever the branch, the message is also handed to the base class, whose result is
        // returned.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the business helper after the base presenter's own teardown.
        if (business != null) {
            business.onDestroy();
        }
    }

    public final void loginWithPhone2() {
        // Logs in with the verification code instead of a password, using the fields cached at
        // construction. It is reached from the IS_EXISTS dialog.
        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, userName, verificationCode, loginCallback);
    }

    public final void login() {
        // Platform 1 logs in by phone and password; any other platform value falls through to
        // email and password.
        if (view.getPlatform() == 1) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, userName, view.getPassword(), loginCallback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, email, view.getPassword(), loginCallback);
        }
    }

    public void validateCode(String userName, String countryCode, String verificationCode, String code) {
        // Asks accountHelper for a login code using the given user name, country code and
        // verification code. Only failures come back, as code 21.
        accountHelper.requestLoginCode(userName, countryCode, verificationCode, "", true, validateCallback);
    }

    public final void fetchTokenThenSubmit() {
        // Both platforms take the same path; other values do nothing.
        switch (view.getPlatform()) {
            case 1:
            case 0:
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // If the cached user has a domain, its region code replaces region before the
                // token request.
                if (user != null && user.getDomain() != null) {
                    region = user.getDomain().getRegionCode();
                }
                business.userNameTokenGet(view.getCountryCode(), view.getUserName(), false, region, new Business.ResultListener<TokenBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, TokenBean result, String s) {
                        // Every step of the token chain reports failures as code 20, which
                        // handleMessage forwards to the view.
                        Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        mHandler.sendMessage(m);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, TokenBean result, String s) {
                        // A null token with a response posts code 20. If both are null, no message
                        // is posted.
                        if (result != null) {
                            boolean rsaPass = false;
                            // The password is first hashed with MD5 into Base64, then
                            // RSA-encrypted with the returned key and exponent joined by a
                            // newline. If any RSA step throws, finalPassword stays the hash and
                            // rsaPass stays false, and that flag is passed on with it.
                            String afterMd5Pass = MD5Util.md5AsBase64(view.getPassword());
                            String finalPassword = afterMd5Pass;
                            try {
                                String exponet = result.getPublicKey() + "\n" + result.getExponent();
                                RSAUtil.generateRSAPublicKey("", exponet);
                                finalPassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", afterMd5Pass);
                                rsaPass = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String token = result.getToken();
                            sendPasswordWithToken(finalPassword, token, rsaPass);
                        } else if (bizResponse != null) {
                            Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            mHandler.sendMessage(m);
                        }
                    }
                });
                break;

            default:

        }
    }

    public final void sendPasswordWithToken(String finalPassword, String token, boolean rsaPass) {
        // Submits with the view's country code and user name but with the verification code cached
        // at construction. A true result leads to the user-info refresh; false or a failure leads
        // to code 20.
        business.submitPassword(view.getCountryCode(), view.getUserName(), verificationCode, finalPassword, token, rsaPass, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String s) {
                Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(m);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String s) {
                if (result) {
                    updateUserInfo();
                } else if (bizResponse != null) {
                    Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    mHandler.sendMessage(m);
                }
            }
        });
    }

    public final void updateUserInfo() {
        // Fetches the user profile and copies it into the SDK's cached User before saving.
        business.userInfoUpdate(new Business.ResultListener<PersonalBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PersonalBean result, String s) {
                Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(m);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PersonalBean result, String s) {
                if (result != null) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    // If there is no cached user, nothing is saved and no message is posted.
                    if (user != null) {
                        user.setTimezoneId(result.getTimezoneId());
                        user.setMobile(result.getMobile());
                        user.setHeadPic(result.getHeadPic());
                        user.setNickName(result.getNickname());
                        user.setEmail(result.getEmail());
                        user.setRegFrom(result.getRegFrom());
                        user.setTempUnit(result.getTempUnit());
                        user.setDomain(result.getDomain());
                        user.setUsername(result.getUsername());
                        try {
                            // Non-numeric or missing types fall back to 1, so "2" gives 2 and
                            // "abc" gives 1.
                            user.setUserType(Integer.parseInt(result.getUserType()));
                        } catch (Exception e) {
                            user.setUserType(1);
                        }

                        // Existing extras are kept when the response has none.
                        if (result.getExtras() != null) {
                            user.setExtras(result.getExtras());
                        }

                        TuyaHomeSdk.getUserInstance().saveUser(user);
                        // Code 19 makes handleMessage finish the other activities and open
                        // user-info completion.
                        mHandler.sendEmptyMessage(19);
                    }

                } else if (bizResponse != null) {
                    Message m = MessageUtil.getErrorMessage(20, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    mHandler.sendMessage(m);
                }
            }
        });
    }

    /**
     * Rule 3 needs 8 to 20 characters with an upper-case letter, a lower-case letter, a digit and
     * a symbol or underscore. Rule 2 drops the symbol requirement, and any other value needs 6 to
     * 20 characters with a letter and a digit. "abc123" passes only the last rule, "Abc12345"
     * fails rule 3, and "Abc1234!" passes rule 3.
     */
    public boolean validatePassword(String password, int passwordRuler) {
        boolean matches;
        if (passwordRuler == 3) {
            matches = symbolPasswordPattern.matcher(password).matches();
        } else if (passwordRuler == 2) {
            matches = upperLowerDigitPattern.matcher(password).matches();
        } else {
            matches = letterDigitPattern.matcher(password).matches();
        }
        return matches;

    }


}
