/*
 * Receives the login token and RSA key for a login-code request, encrypts the password with them
 * and sends the code request, passing the reply to a LoginCodeListener built around this object.
 * LoginModel.requestLoginCode creates it holding every value the later steps need, because the
 * callbacks run after that method has already returned.
 */
package com.tuya.smart.common.light;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IValidateCallback;

public class LoginTokenListener implements  Business.ResultListener<TokenBean>{
   public  final IValidateCallback callback;
   public final String password;
   public final String countryCode;
   public final String username;
   public final String extra;
   public final boolean needVerificationPage;
   public final  LoginModel loginModel ;


    public LoginTokenListener(LoginModel loginModel ,IValidateCallback callback, String password, String countryCode, String username, String extra, boolean needVerificationPage) {
        this. loginModel = loginModel;
        this.callback = callback;
        this.password = password;
        this.countryCode = countryCode;
        this.username = username;
        this.extra = extra;
        this.needVerificationPage = needVerificationPage;
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {
        if (callback != null) {
            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {

        // The password is hashed first; if building the key from the public key, a newline and the
        // exponent fails, or encrypting throws, epassword stays the MD5 Base64 hash and isRsa
        // stays false, so the server is told which form it received.
        String epassword = MD5Util.md5AsBase64(password);
        boolean isRsa = false;
        try {
            RSAUtil.generateRSAPublicKey("", tokenBean.getPublicKey() + "\n" + tokenBean.getExponent());
            epassword = RSAUtil.encrypt("RSA/ECB/PKCS1Padding", epassword);
            isRsa = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token from this reply goes with the encrypted password, and LoginCodeListener reads
        // this object's fields to decide between the verification page and the callback.
        LoginModel.getUserBusiness(loginModel).getLoginCode(countryCode, username, epassword, tokenBean.getToken(),
                isRsa, extra, new LoginCodeListener(this));
    }



}
