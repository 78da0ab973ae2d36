/*
 * Uploads a local file in two steps. First storageApi is asked for a storage sign for the given
 * business code, type and media type, with method PUT. Then the file is sent with OkHttp as a PUT
 * to the signed URL, carrying every header the sign holds. Each outcome is reported twice: once
 * through the BaseModel result codes (1001 on sign failure, 1002 on sign received, 1003 on upload
 * failure, 1004 on upload done) and once through the caller's optional listener. A finished upload
 * yields an UploadResult built from the sign.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploadModel extends BaseModel {

    public StorageSignBusiness storageApi;

    public FileUploadModel(Context context, SafeHandler handler) {
        super(context, handler);
        storageApi = new StorageSignBusiness();
    }

    public FileUploadModel(Context context) {
        super(context);
        storageApi = new StorageSignBusiness();
    }

    /**
     * The listener may be null. The method returns as soon as the sign request is sent, and the
     * file is only read once the sign arrives.
     */
    public void uploadFile(String bizCode, final File file, String bizType, String mediaType, final Business.ResultListener<UploadResult> resultListener) {
        storageApi.getStorageUploadSign(bizCode, bizType, "PUT", mediaType, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSign bizResult, String apiName) {
                resultError(1001, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                if (resultListener != null) {
                    resultListener.onFailure(bizResponse, null, "");
                }
            }
            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSign bizResult, String apiName) {
                // Code 1002 only marks that the sign arrived; the upload that follows then reports
                // 1003 or 1004.
                resultSuccess(1002, "");
                putFileToStorage(bizResult, file, resultListener);
            }
        });
    }

    public final void putFileToStorage(final StorageSign sign, File file, final Business.ResultListener<UploadResult> resultListener) {
        // A null sign, or one with an empty URL, ends here with code 1003 and an empty
        // BusinessResponse, and no request is made.
        if (sign == null || TextUtils.isEmpty(sign.getUrl())) {
            resultError(1003, "", "");
            if (resultListener != null) {
                resultListener.onFailure(new BusinessResponse(), null, "");
            }
            return;
        }
        // The body's media type comes from the sign's Content-Type header; if that header is
        // missing, String.valueOf turns it into the text "null".
        MediaType mediaType = MediaType.parse(String.valueOf(sign.getHeaders().get("Content-Type")));
        RequestBody body = RequestBody.create(mediaType, file);
        Request.Builder builder = new Request.Builder().url(sign.getUrl())
                .put(body);
        // Every header in the sign, including Content-Type, is also added to the request.
        for (Map.Entry<String, String> entry : sign.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        // enqueue runs the call on OkHttp's own threads, so both callbacks below, with their
        // result codes and listener calls, run off the caller's thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network error reports code 1003 and uses the exception message as both the
                // error code and the message.
                resultError(1003, e.getMessage(), e.getMessage());
                if (resultListener != null) {
                    resultListener.onFailure(new BusinessResponse(), null, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so the response is closed first; its status code and
                // message are still read afterwards.
                response.close();
                // Any HTTP status outside 200–299 counts as a failure, and the status code is
                // passed as the error code.
                if (!response.isSuccessful()) {
                    resultError(1003, String.valueOf(response.code()), response.message());
                    if (resultListener != null) {
                        resultListener.onFailure(new BusinessResponse(), null, "");
                    }
                    return;
                }
                // Two separate UploadResult objects are built, one for the result code and one for
                // the listener.
                resultSuccess(1004, new UploadResult(sign.getEndUri(), sign.getCloudkey()));
                if (resultListener != null) {
                    resultListener.onSuccess(new BusinessResponse(), new UploadResult(sign.getEndUri(), sign.getCloudkey()), "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        storageApi.onDestroy();
    }

    /**
     * Result of a finished upload; both values are taken from the StorageSign used for the PUT.
     */
    public static class UploadResult {
        public String endUri;

        public String cloudKey;

        public UploadResult(String endUri, String cloudKey) {
            this.endUri = endUri;
            this.cloudKey = cloudKey;
        }
    }
}
