/*
 * Extends IBaseUser with the account of the signed-in user: two synchronous reads, getUser and
 * isLogin, and callback-based calls. Those cover verification codes, sign-in by phone, email,
 * password or third party, registration and password reset. They also cover profile, time zone,
 * temperature unit and region settings, and logout. Each result comes back through the callback
 * passed in, with one callback type per kind of call.
 */
package com.tuya.smart.sdk.api;

import java.io.File;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.enums.TempUnitEnum;

/** The signed-in user: account data, sign-in state, verification codes and profile settings. */
public interface ITuyaUser extends IBaseUser {
    /**
     * Returns at once, with no callback, as does isLogin.
     */
    User getUser();

    boolean isLogin();

    /**
     * type is a plain int chosen by the caller. checkCodeWithUserName takes the same userName,
     * region, countryCode and type, plus the code received.
     */
    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);

    void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback);

    void sendBindVerifyCode(String countryCode, String phoneNumber, IResultCallback callback);

    void bindMobile(String countryCode, String phone, String code, IResultCallback callback);

    void updateUserInfo(IResultCallback callback);

    void setTempUnit(TempUnitEnum tempUnit, IResultCallback callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    /**
     * saveUser and loginSuccess both take a ready User, take no callback and return nothing.
     */
    void saveUser(User user);

    void loginSuccess(User user);

    void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback);

    void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback);

    void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback);

    /**
     * Takes userName, region and countryCode like the verification-code calls, plus the code and
     * the new password.
     */
    void registerWithUserName(String userName, String region, String countryCode, String code, String passwd,
                              IRegisterCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String newPasswd,
                            IResetPasswordCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String newPasswd,
                            IResetPasswordCallback callback);

    void thirdLogin(String countryCode, String token, String type, String extraInfo, ILoginCallback callback);

    /**
     * Reports through ILoginCallback, like the sign-in calls.
     */
    void switchUserRegion(String countryCode, ILoginCallback callback);

    /**
     * Logout has its own callback type, ILogoutCallback.
     */
    void logout(ILogoutCallback callback);

    void checkEmailPassword(String password, ICheckAccountCallback callback);

    void reRickName(String nickName, IReNickNameCallback callback);

    void uploadUserAvatar(File file, IBooleanCallback callback);

    void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback);

    void getCommonServices(ICommonConfigCallback callback);

    void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback);
}
