/*
 * Loads data about third-party notification services through a SceneBusiness instance: call and
 * SMS counts, voice and SMS users, and the service list. Each outcome is reported through
 * BaseModel's resultSuccess or resultError with an action tag. Each load method makes one
 * asynchronous request, and its listener chooses the tag; the static send helpers only forward.
 * loadThirdPartyInfo can emit several messages per call: one URL per matching service, then a
 * summary ThirdPartInfoBean. onDestroy releases the business object.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.ThirdPartInfoBean;
import com.tuya.smart.scene.base.bean.UserBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyServiceModel extends BaseModel{
    /**
     * Owned by this model and released in onDestroy; all requests go through it.
     */
    public SceneBusiness businessApi = new SceneBusiness();

    public ThirdPartyServiceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        businessApi.onDestroy();
    }

    public void loadMobileTimes() {
        businessApi.getMobileTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                // The server's error code and message are passed on unchanged under ERROR_0.
                sendError(ThirdPartyServiceModel.this, ERROR_0, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                sendSuccess(ThirdPartyServiceModel.this, SUCCESS_0, mobileTimesCountBean);
            }

        });
    }

    public void loadSmsTimes() {
        // "sms_notification" selects the SMS service counter; loadSmsUser passes the same key.
        businessApi.getTimesCount("sms_notification", new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                sendErrorDetail(ThirdPartyServiceModel.this, ERROR_1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                sendSuccessDetail(ThirdPartyServiceModel.this, SUCCESS_1, mobileTimesCountBean);
            }

        });
    }

    /**
     * Looks up the call-service user for the given phone number; the result arrives as SUCCESS_2
     * or ERROR_2.
     */
    public void loadVoiceUser(String phoneNumber) {
        businessApi.getVoiceUser(phoneNumber, new Business.ResultListener<VoiceUserBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, VoiceUserBean voiceUserBean, String s) {
                sendErrorCode(ThirdPartyServiceModel.this, ERROR_2, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, VoiceUserBean voiceUserBean, String s) {
                sendVoiceUser(ThirdPartyServiceModel.this, SUCCESS_2, voiceUserBean);
            }
        });
    }

    /**
     * Looks up the SMS-service user for the phone number; the result arrives as SUCCESS_3 or
     * ERROR_3.
     */
    public void loadSmsUser(String phoneNumber) {
        businessApi.getUser(phoneNumber, "sms_notification", new Business.ResultListener<UserBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserBean userBean, String s) {
                sendErrorMessage(ThirdPartyServiceModel.this, ERROR_3, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserBean userBean, String s) {
                sendSuccessResult(ThirdPartyServiceModel.this, SUCCESS_3, userBean);
            }
        });
    }

    public void loadThirdPartyInfo(){
        businessApi.getThirdInfoList(new Business.ResultListener<ArrayList<SceneThirdInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneThirdInfoBean> thirdInfoBeans, String s) {
                // A failed list request is not reported as an error. Instead it sends a bean with
                // both services marked absent through resultSuccess, tagged ERROR_4.
                ThirdPartInfoBean partInfoBean = new ThirdPartInfoBean();
                partInfoBean.setHasPhoneService(false);
                partInfoBean.setHasNoteService(false);
                sendThirdPartyInfo(ThirdPartyServiceModel.this, ERROR_4, partInfoBean);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneThirdInfoBean> thirdInfoBeans, String s) {
                // Copying into a new list makes a null server list behave like an empty one, which
                // gives a summary with both flags false.
                List<SceneThirdInfoBean> result = new ArrayList<>();
                if (thirdInfoBeans!=null){
                    result.addAll(thirdInfoBeans);
                }
                boolean hasPhoneService = false;
                boolean hasNoteService = false;
                for (SceneThirdInfoBean bean : result) {
                    // Each matching entry sends its URL at once: the call service under SUCCESS_4
                    // and the SMS service under SUCCESS_5.
                    if (TextUtils.equals(bean.getNameKey(), "personal_push_call_service")) {
                        sendPhoneServiceUrl(ThirdPartyServiceModel.this, SUCCESS_4, bean.getUrl());
                        hasPhoneService = true;
                    }
                    if (TextUtils.equals(bean.getNameKey(), "personal_push_sms_service")) {
                        sendSuccessUrl(ThirdPartyServiceModel.this, SUCCESS_5, bean.getUrl());
                        hasNoteService = true;
                    }
                    // The loop stops once both services are found, so later entries are skipped.
                    // For example, [call, call, sms, sms] sends the call URL twice and the SMS URL
                    // once.
                    if (hasPhoneService && hasNoteService) {
                        break;
                    }
                }
                ThirdPartInfoBean partInfoBean = new ThirdPartInfoBean();
                partInfoBean.setHasPhoneService(hasPhoneService);
                partInfoBean.setHasNoteService(hasNoteService);
                // The summary goes out after the URL messages, so a receiver already has the URLs
                // when it learns which services exist.
                sendThirdPartyResult(ThirdPartyServiceModel.this, SUCCESS_6, partInfoBean);
            }
        });
    }

    //0表示获取次数成功，1表示获取详情成功 2表示获取电话服务用户信息 3表示获取短信服务用户信息
    public static final int SUCCESS_0=5002;
    public static final int SUCCESS_1=5009;
    public static final int SUCCESS_2=5006;
    public static final int SUCCESS_3=5011;
    /**
     * SUCCESS_4 and SUCCESS_5 carry the call and SMS service URLs, and SUCCESS_6 carries the
     * ThirdPartInfoBean summary.
     */
    public static final int SUCCESS_4=5005;
    public static final int SUCCESS_5=5008;
    public static final int SUCCESS_6=5004;
    public static final int ERROR_0=5003;
    public static final int ERROR_1=5010;
    public static final int ERROR_2=5007;
    public static final int ERROR_3=5012;
    /**
     * Shares the value 5004 with SUCCESS_6, so both outcomes of loadThirdPartyInfo reach a
     * receiver under the same tag, each with a ThirdPartInfoBean.
     */
    public static final int ERROR_4=5004;

    /**
     * This and the other success helpers are identical: each calls resultSuccess(actionTag,
     * result), and only their names differ.
     */
    public  static void sendSuccess(ThirdPartyServiceModel model, int actionTag, Object result) {
        model.resultSuccess(actionTag,result);
    }
    public static void sendSuccessDetail(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendSuccessResult(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendSuccessUrl(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendPhoneServiceUrl(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendVoiceUser(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendThirdPartyResult(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    public static void sendThirdPartyInfo(ThirdPartyServiceModel model, int actionTag, Object result){
        model.resultSuccess(actionTag,result);
    }

    /**
     * The error helpers likewise each call resultError(actionTag, errorCode, errorMsg).
     */
    public static void sendError(ThirdPartyServiceModel model, int actionTag, String errorCode, String errorMsg) {
        model.resultError(actionTag,errorCode, errorMsg);
    }

    public static void sendErrorDetail(ThirdPartyServiceModel model, int actionTag, String errorCode, String errorMsg) {
        model.resultError(actionTag,errorCode, errorMsg);
    }

    public static void sendErrorCode(ThirdPartyServiceModel model, int actionTag, String errorCode, String errorMsg) {
        model.resultError(actionTag,errorCode, errorMsg);
    }

    public static void sendErrorMessage(ThirdPartyServiceModel model, int actionTag, String errorCode, String errorMsg) {
        model.resultError(actionTag,errorCode, errorMsg);
    }
}
