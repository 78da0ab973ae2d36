/*
 * Uploads a group icon image and turns the upload result into a URL string for the callback. The
 * upload runs inside an Observable that emits one result or an error; UploadUrlMapper then
 * requests the URL on the io scheduler, and the outcome is delivered on the Android main thread.
 * The latest subscription is kept in disposable, and each observer disposes its own subscription
 * after the first value or error because the upload source never completes.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.interactor.repository.GroupInfoRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Random;

public class GroupIconRepository implements GroupInfoRepository {

    public final Context context;

    public Disposable disposable;

    public GroupIconRepository(Context context) {
        this.context = context;
    }

    @Override
    public void uploadGroupImg(long groupId, final File file, final UploadGroupImgCallback callback) {
        final FileUploadModel uploadModel = new FileUploadModel(context);
        // The three numbers are added as longs before ".png" is appended, so a time of 1000, group
        // id 5 and random 7 give "1012.png".
        final String filename = System.currentTimeMillis() + groupId + new Random().nextInt(100) + ".png";
        final Observable<FileUploadModel.UploadResult> uploadObservable = Observable.create(new ObservableOnSubscribe<FileUploadModel.UploadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<FileUploadModel.UploadResult> emitter) throws Exception {
                // uploadFile starts on whichever thread subscribes, since no subscribeOn is
                // applied to this source.
                uploadModel.uploadFile(filename, file, "image", "DEVICE_GROUP_ICON", new Business.ResultListener<FileUploadModel.UploadResult>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, FileUploadModel.UploadResult result, String apiName) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, FileUploadModel.UploadResult result, String apiName) {
                        emitter.onNext(result);
                    }
                });
            }
        });

        uploadObservable.flatMap(new UploadUrlMapper(this, groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // own is this subscription alone, while disposable may be replaced by a later
                    // upload's subscription.
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        own = d;
                    }

                    @Override
                    public void onNext(String s) {
                        if (own != null && !own.isDisposed()) {
                            own.dispose();
                            // The field is cleared only if it still points to this subscription,
                            // so a newer upload's handle is kept.
                            if (disposable == own) disposable = null;
                        }
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (own != null && !own.isDisposed()) {
                            own.dispose();
                            if (disposable == own) disposable = null;
                        }

                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
