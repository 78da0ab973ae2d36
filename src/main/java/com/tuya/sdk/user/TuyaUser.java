package com.tuya.sdk.user;

import com.tuya.sdk.user.model.RegionExtraModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.io.File;

/**
 * The account of the SDK user layer. The signed-in user is read from and saved through
 * SyteNoUserCoreManager; region, domain and common-service queries go to the user plugins.
 * Logout removes the local user. The project names no server API for the verification code,
 * login, binding, profile and avatar requests, so those answer onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaUser implements ITuyaUser {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private static final TuyaUser INSTANCE = new TuyaUser();

    public static TuyaUser getInstance() {
        return INSTANCE;
    }

    private RegionExtraModel regionExtraModel;

    private synchronized RegionExtraModel regionExtraModel() {
        if (regionExtraModel == null) {
            regionExtraModel = new RegionExtraModel(TuyaSmartSdk.getApplication(), null);
        }
        return regionExtraModel;
    }

    @Override
    public User getUser() {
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
        SyteNoUserCoreManager.getInstance().saveUser(user);
    }

    @Override
    public void logout(ILogoutCallback callback) {
        SyteNoUserCoreManager.getInstance().removeUser();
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
        notSupported("sendVerifyCodeWithUserName", callback);
    }

    @Override
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        notSupported("checkCodeWithUserName", callback);
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phoneNumber, IResultCallback callback) {
        notSupported("sendBindVerifyCode", callback);
    }

    @Override
    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        notSupported("bindMobile", callback);
    }

    @Override
    public void updateUserInfo(IResultCallback callback) {
        notSupported("updateUserInfo", callback);
    }

    @Override
    public void setTempUnit(TempUnitEnum tempUnit, IResultCallback callback) {
        notSupported("setTempUnit", callback);
    }

    @Override
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        notSupported("updateTimeZone", callback);
    }

    @Override
    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "loginWithPhone is not supported");
        }
    }

    @Override
    public void thirdLogin(String countryCode, String token, String type, String extraInfo, ILoginCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "thirdLogin is not supported");
        }
    }

    @Override
    public void checkEmailPassword(String password, ICheckAccountCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "checkEmailPassword is not supported");
        }
    }

    @Override
    public void reRickName(String nickName, IReNickNameCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "reRickName is not supported");
        }
    }

    @Override
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "uploadUserAvatar is not supported");
        }
    }

    private static void notSupported(String what, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
