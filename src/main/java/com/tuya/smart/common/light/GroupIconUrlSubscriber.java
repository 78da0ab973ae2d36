/*
 * Turns one upload result into a single string by sending the result's cloud key to
 * CloudShareTypeRequest; the request's success string or failure becomes the Single's value or
 * error.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class GroupIconUrlSubscriber implements SingleOnSubscribe<String> {

    public final UploadUrlMapper mapper;
    public final FileUploadModel.UploadResult uploadResult;

    public GroupIconUrlSubscriber(UploadUrlMapper mapper, FileUploadModel.UploadResult uploadResult) {
        this.mapper = mapper;
        this.uploadResult = uploadResult;
    }


    @Override
    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
        if (uploadResult != null) {
            // An error is emitted when uploadResult is null.
            String uploadKey = uploadResult.cloudKey;
            // The first character of cloudKey is dropped, so "/abc" becomes "abc"; a null or empty
            // key throws here.
            final String byteUploadKey = uploadKey.substring(1, uploadKey.length());
            CloudShareTypeRequest request = new CloudShareTypeRequest();
            // mapper.offset, the id given to UploadUrlMapper, is sent along with the trimmed key.
            request.request(mapper.offset, byteUploadKey, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                    emitter.onError(new Throwable());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                    emitter.onSuccess(result);
                }
            });
        } else {
            emitter.onError(new Throwable());
        }
    }
}
