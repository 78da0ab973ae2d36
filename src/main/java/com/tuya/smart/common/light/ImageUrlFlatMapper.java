/*
 * Turns each upload result into one deferred request, carried out by ImageUrlSubscriber, that
 * yields a string. The request reads prefix, extra and fileName from this mapper and runs on the
 * io scheduler.
 */
package com.tuya.smart.common.light;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ImageUrlFlatMapper implements Function<FileUploadModel.UploadResult, Observable<String>> {
    public final String prefix;
    public final String extra;
    public final String fileName;

    public ImageUrlFlatMapper(DeviceInfoRepositoryImpl deviceInfoRepository, String prefix, String extra, String fileName) {
        this.prefix = prefix;
        this.extra = extra;
        this.fileName = fileName;
    }

    @Override
    public Observable<String> apply(FileUploadModel.UploadResult uploadResult) throws Exception {
        // Single.create defers the request until subscription, and flatMap subscribes once per
        // upload result.
        return Single.create(new ImageUrlSubscriber(this))
                .toObservable()
                .subscribeOn(Schedulers.io());
    }
}
