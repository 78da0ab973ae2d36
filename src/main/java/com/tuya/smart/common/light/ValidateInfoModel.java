package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.light.manage.adapter.base.bean.ValidateInfo;
import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Asks the cloud whether the app version can still manage a place. The answer (a ValidateInfo) is
 * sent to the handler as message what 1 (MSG_VALIDATE_INFO); a failure as message what 2.
 * The API name is this app's own choice: the callers do not name it.
 */
public class ValidateInfoModel extends BaseModel {

    public static final int MSG_VALIDATE_INFO = 1;
    public static final int MSG_VALIDATE_ERROR = 2;
    public static final String API_VALIDATE = "tuya.m.light.app.validate";

    private final Business business = new Business();

    public ValidateInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void fetchValidateInfo(long homeId) {
        ApiParams params = new ApiParams(API_VALIDATE, "1.0");
        params.setGid(homeId);
        params.setSessionRequire(true);
        business.asyncRequest(params, ValidateInfo.class, new Business.ResultListener<ValidateInfo>() {
            @Override
            public void onFailure(BusinessResponse response, ValidateInfo info, String apiName) {
                resultError(MSG_VALIDATE_ERROR, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ValidateInfo info, String apiName) {
                if (info != null) {
                    resultSuccess(MSG_VALIDATE_INFO, info);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
        super.onDestroy();
    }
}
