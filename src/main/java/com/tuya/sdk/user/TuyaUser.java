/*
 * Many methods pair one cloud request with a listener from a shared helper: answer only reports
 * success or failure, savingLogin saves the user a login answers before passing it on, and
 * savingUser applies a local change to the signed-in user once the cloud accepts it. Every
 * password operation first runs withEncryptedPassword, which fetches a login token and issues the
 * real request only from inside its success callback, so a token failure ends the chain. Local
 * user state goes through SyteNoUserCoreManager, and one UserBusiness instance serves every
 * request of the singleton.
 */
package com.tuya.sdk.user;

import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.business.UserBusiness;
import com.tuya.sdk.user.model.RegionExtraModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.FileUploadModel;
import com.tuya.smart.common.light.UserBusiness2;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;

/**
 * The account of the SDK user layer. The signed-in user is read from and saved through
 * SyteNoUserCoreManager; region, domain and common-service queries go to the user plugins.
 * Logout removes the local user and the cached homes and their relations. Password login, registration, password reset and the
 * verification codes go to the cloud through UserBusiness: a password is sent as the Base64 MD5 of
 * the text, RSA-encrypted with the key of a fresh login token (sent unencrypted, with ifencrypt 0,
 * when the key cannot be used). A successful login or registration saves the user, a rename, time
 * zone, temperature unit or avatar change its new value, a profile refresh the cloud's profile. The
 * code login is the login screens' (UserBusiness2), the avatar upload the app's signed upload
 * (FileUploadModel). A third-party login hands the service's token to the cloud, which answers the
 * user it signs in. The password check answers onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaUser implements ITuyaUser {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    /** The cloud answered that the verification code does not match. */
    public static final String ERROR_WRONG_CODE = "WRONG_CODE";
    /** The cloud answered a password reset with false. */
    public static final String ERROR_RESET_FAILED = "RESET_FAILED";

    /**
     * Built eagerly when the class loads; getInstance returns this one object.
     */
    private static final TuyaUser INSTANCE = new TuyaUser();

    public static TuyaUser getInstance() {
        return INSTANCE;
    }

    /**
     * Created on the first region switch, not at construction.
     */
    private RegionExtraModel regionExtraModel;

    private final UserBusiness userBusiness = new UserBusiness();

    /**
     * Synchronized so two first calls cannot build two models; it takes the SDK application and
     * null.
     */
    private synchronized RegionExtraModel regionExtraModel() {
        if (regionExtraModel == null) {
            regionExtraModel = new RegionExtraModel(TuyaSmartSdk.getApplication(), null);
        }
        return regionExtraModel;
    }

    @Override
    public User getUser() {
        // Reads through on each call, so it reflects saves made by any listener here.
        return SyteNoUserCoreManager.getInstance().getUser();
    }

    @Override
    public boolean isLogin() {
        return SyteNoUserCoreManager.getInstance().isLogin();
    }

    @Override
    public void saveUser(User user) {
        SyteNoUserCoreManager.getInstance().saveUser(user);
    }

    @Override
    public void loginSuccess(User user) {
        // Same as saveUser: no cloud request and no cache change.
        SyteNoUserCoreManager.getInstance().saveUser(user);
    }

    @Override
    public void logout(ILogoutCallback callback) {
        // Local only: no cloud request, and onSuccess runs at once on the caller's thread. The
        // user goes first, then the home cache and the relation manager.
        SyteNoUserCoreManager.getInstance().removeUser();
        TuyaHomeCache.getInstance().clear();
        TuyaHomeRelationCacheManager.getInstance().onDestroy();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void switchUserRegion(String countryCode, ILoginCallback callback) {
        regionExtraModel().switchUserRegion(countryCode, callback);
    }

    @Override
    public void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback) {
        SyteNoUserRegionManager.getInstance().getRegionListWithCountryCode(countryCode, callback);
    }

    @Override
    public void getCommonServices(ICommonConfigCallback callback) {
        SyteNoUserCommonManager.getInstance().getCommonServices(callback);
    }

    @Override
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        SyteNoUserDomainManager.getInstance().queryDomainByBizCodeAndKey(bizCode, key, callback);
    }

    @Override
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        // The cloud's result value is ignored; only success or failure reaches the caller.
        userBusiness.sendVerifyCode(userName, region, countryCode, type, answer(callback));
    }

    @Override
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        userBusiness.checkCode(userName, region, countryCode, code, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback == null) {
                    return;
                }
                // Boolean.TRUE.equals makes a null result count as a wrong code too.
                if (Boolean.TRUE.equals(result)) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_WRONG_CODE, "the verification code is not valid");
                }
            }
        });
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        // Email and phone logins share one path; the user name is the email or the phone number.
        passwordLogin(countryCode, email, passwd, callback);
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        passwordLogin(countryCode, phone, passwd, callback);
    }

    @Override
    public void registerWithUserName(String userName, String region, String countryCode, String code, String passwd,
                                     IRegisterCallback callback) {
        // A null region is sent as an empty string. The code1 lambda hears token failures;
        // registration failures come through savingLogin, which saves the registered user even
        // with no callback.
        withEncryptedPassword(countryCode, userName, passwd, (password, token, isRsa) ->
                userBusiness.register(userName, region == null ? "" : region, countryCode, code, password, token, isRsa,
                        savingLogin(callback == null ? null : callback::onSuccess, callback == null ? null : callback::onError)),
                (code1, message) -> {
                    if (callback != null) {
                        callback.onError(code1, message);
                    }
                });
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd,
                                   IResetPasswordCallback callback) {
        // Email and phone resets share resetPassword.
        resetPassword(countryCode, email, code, newPasswd, callback);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd,
                                   IResetPasswordCallback callback) {
        resetPassword(countryCode, phone, code, newPasswd, callback);
    }

    private void passwordLogin(String countryCode, String userName, String passwd, ILoginCallback callback) {
        // The login request runs only inside the token request's success callback.
        withEncryptedPassword(countryCode, userName, passwd, (password, token, isRsa) ->
                userBusiness.passwordLogin(countryCode, userName, password, token, isRsa, savingLogin(callback)),
                (code, message) -> {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                });
    }

    /** Answers a login: the user it answers is saved and handed on. */
    private Business.ResultListener<User> savingLogin(ILoginCallback callback) {
        // A null callback gives null parts, so a successful login still saves the user.
        return savingLogin(callback == null ? null : callback::onSuccess, callback == null ? null : callback::onError);
    }

    /** Answers a login or registration (null parts hear nothing): the user it answers is saved and handed on. */
    private Business.ResultListener<User> savingLogin(java.util.function.Consumer<User> success,
                                                      java.util.function.BiConsumer<String, String> failure) {
        return new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User user, String apiName) {
                if (failure != null) {
                    failure.accept(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String apiName) {
                // A success carrying no user counts as a failure with Business.ERROR_PARSE, and
                // nothing is saved.
                if (user == null) {
                    if (failure != null) {
                        failure.accept(Business.ERROR_PARSE, "the answer holds no user");
                    }
                    return;
                }
                // Saved before success runs, so getUser inside the caller's onSuccess already
                // returns this user.
                SyteNoUserCoreManager.getInstance().saveUser(user);
                if (success != null) {
                    success.accept(user);
                }
            }
        };
    }

    /** Answers a request whose only news is success or failure. */
    private static <T> Business.ResultListener<T> answer(IResultCallback callback) {
        // Static and generic so any request type can use it.
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    private void resetPassword(String countryCode, String userName, String code, String newPasswd,
                               IResetPasswordCallback callback) {
        // The new password is hashed and encrypted like a login password, with its own fresh
        // token.
        withEncryptedPassword(countryCode, userName, newPasswd, (password, token, isRsa) ->
                userBusiness.resetPassword(countryCode, userName, code, password, token, isRsa,
                        new Business.ResultListener<Boolean>() {
                            @Override
                            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                                if (callback != null) {
                                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                                if (callback == null) {
                                    return;
                                }
                                // A false or null result of a completed request becomes
                                // ERROR_RESET_FAILED.
                                if (Boolean.TRUE.equals(result)) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(ERROR_RESET_FAILED, "the password was not changed");
                                }
                            }
                        }),
                (code1, message) -> {
                    if (callback != null) {
                        callback.onError(code1, message);
                    }
                });
    }

    /** Receives the password as sent: encrypted with the token's key (isRsa) or only hashed. */
    private interface PasswordAction {
        void send(String password, String token, boolean isRsa);
    }

    /**
     * Every caller passes a lambda here, so withEncryptedPassword calls it without a null check.
     */
    private interface ErrorAction {
        void onError(String code, String message);
    }

    /**
     * Fetches a login token for the account, hashes the password (Base64 MD5) and encrypts the hash
     * with the token's RSA key, then hands it on. A failed token request goes to onError.
     */
    private void withEncryptedPassword(String countryCode, String userName, String passwd,
                                       PasswordAction action, ErrorAction onError) {
        // Each call fetches a new token, so every login, registration and reset makes two requests
        // in sequence.
        userBusiness.userNameTokenGet(countryCode, userName, new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse response, TokenBean tokenBean, String apiName) {
                onError.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, TokenBean tokenBean, String apiName) {
                if (tokenBean == null) {
                    onError.onError(Business.ERROR_PARSE, "the answer holds no login token");
                    return;
                }
                // A null password is hashed as the empty string.
                String password = MD5Util.md5AsBase64(passwd == null ? "" : passwd);
                boolean isRsa = false;
                try {
                    // The key text is the public key and exponent joined by a newline; isRsa turns
                    // true only when this call and the encryption both return without an
                    // exception.
                    RSAUtil.generateRSAPublicKey("", tokenBean.getPublicKey() + "\n" + tokenBean.getExponent());
                    password = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", password);
                    isRsa = true;
                } catch (Exception e) {
                    // The key cannot be used: the hash is sent unencrypted, flagged by isRsa.
                }
                // The token goes with the password whether or not encryption worked.
                action.send(password, tokenBean.getToken(), isRsa);
            }
        });
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phoneNumber, IResultCallback callback) {
        // Only success or failure is reported; the stored user is not changed.
        userBusiness.sendBindVerifyCode(countryCode, phoneNumber, answer(callback));
    }

    @Override
    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        userBusiness.bindMobile(countryCode, phone, code, answer(callback));
    }

    /** Takes the cloud's profile as the signed-in user, keeping the session and, if the cloud sends none, the extras. */
    @Override
    public void updateUserInfo(IResultCallback callback) {
        userBusiness.userInfoGet(new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User result, String apiName) {
                // With nobody signed in, or no profile in the answer, nothing is saved, yet the
                // callback still succeeds.
                User user = getUser();
                if (user != null && result != null) {
                    // The local session id is copied onto the cloud's profile before it replaces
                    // the stored user.
                    result.setSid(user.getSid());
                    // as the password screen's refresh (ModifyPasswordPresenter): extras stay unless the cloud sends some
                    if (result.getExtras() == null) {
                        result.setExtras(user.getExtras());
                    }
                    saveUser(result);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setTempUnit(TempUnitEnum tempUnit, IResultCallback callback) {
        // Fahrenheit is sent as 2; Celsius and any other value, null included, as 1.
        int unit = tempUnit == TempUnitEnum.Fahrenheit ? 2 : 1;
        // The same unit value is stored locally once the cloud accepts it.
        userBusiness.updateTempUnit(unit, savingUser(user -> user.setTempUnit(unit), callback));
    }

    @Override
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        // The zone id is sent and stored exactly as given.
        userBusiness.updateTimeZone(timezoneId, savingUser(user -> user.setTimezoneId(timezoneId), callback));
    }

    /** Answers a profile change: once the cloud keeps it, the signed-in user takes it and is saved. */
    private Business.ResultListener<Boolean> savingUser(java.util.function.Consumer<User> change, IResultCallback callback) {
        // The change touches the stored user only after a success answer; a failure leaves it as
        // it was.
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // With nobody signed in nothing changes locally, but the callback still succeeds.
                User user = getUser();
                if (user != null) {
                    change.accept(user);
                    saveUser(user);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /** The code login of the login screens (UserBusiness2); the user it answers is saved. */
    @Override
    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        // A new UserBusiness2 per call; its arguments put the phone before the country code.
        new UserBusiness2().loginWithVerifyCode(phone, countryCode, code, savingLogin(callback));
    }

    @Override
    public void thirdLogin(String countryCode, String token, String type, String extraInfo, ILoginCallback callback) {
        // The user the cloud answers is saved through savingLogin, as in a password login.
        userBusiness.thirdLogin(countryCode, token, type, extraInfo, savingLogin(callback));
    }

    @Override
    public void checkEmailPassword(String password, ICheckAccountCallback callback) {
        // No request is made; a null callback hears nothing.
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "checkEmailPassword is not supported");
        }
    }

    @Override
    public void reRickName(String nickName, IReNickNameCallback callback) {
        // Like savingUser but inline: the nickname is stored locally only after the cloud accepts
        // it.
        userBusiness.updateNickName(nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                User user = getUser();
                if (user != null) {
                    user.setNickName(nickName);
                    saveUser(user);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Uploads the picture as the other images are (FileUploadModel), then makes it the avatar. */
    @Override
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        // A null file throws before any request, since file.getName() is read first; the file's
        // own name is the uploaded name.
        new FileUploadModel(TuyaSmartSdk.getApplication()).uploadFile(file.getName(), file, "image", "USER_AVATAR",
                new Business.ResultListener<FileUploadModel.UploadResult>() {
                    @Override
                    public void onFailure(BusinessResponse response, FileUploadModel.UploadResult result, String apiName) {
                        if (callback != null) {
                            callback.onError(response.getErrorCode(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, FileUploadModel.UploadResult result, String apiName) {
                        // Runs only after the upload succeeds, with its cloud key; a failure of
                        // either request reports the cloud's error.
                        userBusiness.updateHeadPic(result.cloudKey, new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse response, String url, String apiName) {
                                if (callback != null) {
                                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse response, String url, String apiName) {
                                User user = getUser();
                                if (user != null) {
                                    // The URL the cloud returns, not the local file path, becomes
                                    // the avatar.
                                    user.setHeadPic(url);
                                    saveUser(user);
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                });
    }
}
