/*
 * Uploads a device image and turns the upload into a string result for the caller. bdpdqbp names
 * the file and uploads it through FileUploadModel inside an Observable. It then flat-maps each
 * upload result into a second request, built by ImageUrlFlatMapper, that runs on the io scheduler.
 * The string is delivered to the callback on the main thread. The latest subscription is kept in
 * the shared disposable field.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.interactor.repository.DeviceInfoRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Random;

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {
    public final Context context;
    /**
     * Holds the most recent call's subscription; a newer call overwrites it.
     */
    public Disposable disposable;

    public DeviceInfoRepositoryImpl(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bdpdqbp(final String prefix, final String extra, File file, final UploadDeviceImgCallback callback) {
        final FileUploadModel fileUploadModel = new FileUploadModel(context);
        Random r = new Random();
        // For example, prefix "dev_", time 1000 and random 42 give "dev_100042.png", since the
        // parts are concatenated, not summed. nextInt(100) adds 0–99 so two uploads in the same
        // millisecond are less likely to share a name.
        final String fileName = prefix + System.currentTimeMillis() + r.nextInt(100) + ".png";
        Observable.create(new ObservableOnSubscribe<FileUploadModel.UploadResult>() {
            @Override
            public void subscribe(ObservableEmitter<FileUploadModel.UploadResult> emitter) throws Exception {
                fileUploadModel.uploadFile(fileName, file, "image", "DEVICE_ICON", new Business.ResultListener<FileUploadModel.UploadResult>() {
                    @Override
                    public void onFailure(BusinessResponse response, FileUploadModel.UploadResult result, String e) {
                        // An upload failure becomes a bare Throwable, so onError below never sees
                        // the server's response or message.
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, FileUploadModel.UploadResult result, String extra) {
                        // Each success hands the upload result to the flatMap step.
                        emitter.onNext(result);
                    }
                });
            }
        })
                .flatMap(new ImageUrlFlatMapper(this, prefix, extra, fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        own = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // Disposes right after the first string arrives, so the callback gets at
                        // most one value per call. The shared field is cleared only if no newer
                        // call has replaced it.
                        if(own != null && !own.isDisposed()) {
                            own.dispose();
                            if(disposable == own) disposable = null;
                        }
                        if(callback != null){
                            callback.bdpdqbp(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(disposable != null && disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                        // A failure in either step reaches the callback through the no-argument
                        // bdpdqbp.
                        if(callback != null){
                            callback.bdpdqbp();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
