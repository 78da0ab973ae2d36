/*
 * flatMap step of the group icon upload: each upload result becomes a one-value Observable of its
 * URL string, subscribed on the io scheduler.
 */
package com.tuya.smart.common.light;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UploadUrlMapper implements Function<FileUploadModel.UploadResult, Observable<String>> {

    /**
     * offset is the group id the repository passes in, forwarded to the URL request.
     */
    public final long offset;

    public UploadUrlMapper(GroupIconRepository repository, long offset) {
        this.offset = offset;
    }

    @Override
    public Observable<String> apply(FileUploadModel.UploadResult value) throws Exception {
        final Single<String> urlSingle = Single.create(new GroupIconUrlSubscriber(this, value));
        final Observable<String> urlResult = urlSingle.toObservable().subscribeOn(Schedulers.io());
        return urlResult;
    }
}
