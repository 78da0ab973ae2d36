/*
 * Loads the app's common service configuration from the Tuya home SDK and queries a boolean
 * setting through a SettingBusiness. Each outcome goes to the base model through resultSuccess or
 * resultError, tagged with a message code. The two config loaders send the same request and differ
 * only in the codes they report, so a receiver can tell which call an answer belongs to. onDestroy
 * hands teardown to the business object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class CommonConfigModel extends BaseModel {
    /**
     * Codes come in success/failure pairs: 52/53 for loadCommonConfig, 50/51 for
     * loadCommonConfigSecondary and 48/49 for queryBoolean. They must stay distinct, or a receiver
     * could not tell the results apart.
     */
    private static final int CODE_LOAD_CONFIG_INFO = 52;
    private static final int CODE_LOAD_CONFIG_INFO_FAILED = 53;
    private static final int CODE_LOAD_APP_CONFIG_SECONDARY = 50;
    private static final int CODE_LOAD_APP_CONFIG_FAILED_SECONDARY = 51;
    private static final int CODE_OPERATION_SUCCESS = 48;
    private static final int CODE_OPERATION_FAILED = 49;
    /**
     * Public and non-final, so other code may replace or clear it. That is why onDestroy and
     * queryBoolean check it for null, and why queryBoolean then returns without reporting
     * anything.
     */
    public SettingBusiness business = new SettingBusiness();

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param handler 处理线程
     */
    public CommonConfigModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // The null check covers the field having been cleared from outside. Without it, teardown
        // would throw a NullPointerException.
        if (business != null) {
            business.onDestroy();
        }
    }

    public void loadCommonConfig() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(CODE_LOAD_CONFIG_INFO, bean);
            }

            @Override
            public void onError(String code, String error) {
                resultError(CODE_LOAD_CONFIG_INFO_FAILED, code, error);
            }
        });
    }

    public void queryBoolean(String dps){
        if(business == null){
            return ;
        }

        business.query(dps, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String e) {
                // A failure that arrives with no response object is dropped. In that case neither
                // CODE_OPERATION_FAILED nor any other result is reported, so the caller gets no
                // reply at all.
                if (businessResponse != null) {
                    resultError(CODE_OPERATION_FAILED, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String e) {
                // The Boolean from the listener is passed on under code 48 with no further checks.
                resultSuccess(CODE_OPERATION_SUCCESS, result);
            }
        });
    }

    public void loadCommonConfigSecondary() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(CODE_LOAD_APP_CONFIG_SECONDARY,bean);
            }

            @Override
            public void onError(String code, String error) {
                resultError(CODE_LOAD_APP_CONFIG_FAILED_SECONDARY, code, error);
            }
        });
    }
}
