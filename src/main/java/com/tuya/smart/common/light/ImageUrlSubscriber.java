/*
 * Performs the request that yields the uploaded image's string through CloudShareTypeRequest. It
 * uses the prefix, extra and fileName held by the flat mapper and reports the outcome to the
 * single emitter.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class ImageUrlSubscriber implements SingleOnSubscribe<String> {
    public final ImageUrlFlatMapper flatMapper;

    public ImageUrlSubscriber(ImageUrlFlatMapper flatMapper) {
        this.flatMapper = flatMapper;
    }

    @Override
    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
        CloudShareTypeApi cloudShareTypeRequest = new CloudShareTypeRequest();
        cloudShareTypeRequest.request(flatMapper.prefix, flatMapper.extra, flatMapper.fileName, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String e) {
                // A failure becomes a bare Throwable, dropping the response and message.
                emitter.onError(new Throwable());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String extra) {
                // A Single carries exactly one value, so this ends the inner stream that flatMap
                // merged.
                emitter.onSuccess(result);
            }
        });
    }
}
