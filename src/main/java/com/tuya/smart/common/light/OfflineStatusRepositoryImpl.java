/*
 * Turns callback-based requests on a CloudShareTypeRequest into RxJava Observables for the device
 * offline reminder. These cover whether a device supports it, the warning text, its current on/off
 * state, and changing that state. Each request runs on the io scheduler, and its result is
 * delivered on the Android main thread. No emitter here calls onComplete, so a subscriber gets one
 * item or an error but never a completion.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.bean.IsSupportOffLineBean;
import com.tuya.smart.panel.base.bean.OffLineStatusBean;
import com.tuya.smart.panel.base.bean.OffLineWarnText;
import com.tuya.smart.panel.base.data.bean.Response;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.interactor.repository.OfflineStatusRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {
    /**
     * One request object serves all four operations, so cancelRequests stops every in-flight call
     * at once.
     */
    public final CloudShareTypeRequest business = new CloudShareTypeRequest();
    public static final String TAG = "pqbdddd";

    @Override
    public Observable<Response<Boolean>> isSupportOffline(final String deviceId) {
        // Nothing is requested until subscription, and each new subscription sends a fresh
        // request.
        return Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<Boolean>> emitter) throws Exception {
                // The callback fills the emitter asynchronously, and subscribe returns right after
                // the request is issued.
                business.requestSupportOffline(deviceId, new Business.ResultListener<IsSupportOffLineBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, IsSupportOffLineBean offLineBean, String s) {
                        // Failures become an error with no message or cause, so subscribers cannot
                        // tell a failed call from an unsuccessful response.
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, IsSupportOffLineBean offLineBean, String s) {
                        // Both the business success flag and a non-null bean are required;
                        // otherwise the same bare error is emitted.
                        if (businessResponse.getSuccess() && offLineBean != null) {
                            Response<Boolean> response = new Response<>();
                            response.setSuccess(true);
                            response.setData(offLineBean.isOfflineReminder());
                            emitter.onNext(response);
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<String>> getOfflineWarnText() {
        // Follows the same lazy, io-to-main-thread pattern as isSupportOffline.
        return Observable.create(new ObservableOnSubscribe<Response<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<String>> emitter) throws Exception {
                business.requestOfflineWarnText(new Business.ResultListener<OffLineWarnText>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, OffLineWarnText offLineWarnText, String s) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, OffLineWarnText offLineWarnText, String s) {
                        if (businessResponse.getSuccess() && offLineWarnText != null) {

                            Response<String> response = new Response<String>();
                            response.setSuccess(true);
                            // Only the offlineSwitchRemind text is passed on to the subscriber.
                            response.setData(offLineWarnText.getOfflineSwitchRemind());
                            emitter.onNext(response);
                        } else {
                            emitter.onError(new Throwable());
                        }

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public void cancelRequests() {
        if (business != null) {
            business.cancelAll();
            business.onDestroy();
        }
    }

    @Override
    public Observable<Response<UpdateOffLineBean>> updateOfflineStatus(final String devId, final boolean status) {
        // Unlike the other operations, this stream never errors. A failed request and a false
        // result both emit a Response with success false and no data. A true result emits data
        // whose status is the requested argument echoed back, not a value read from the server.
        return Observable.create(new ObservableOnSubscribe<Response<UpdateOffLineBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                business.requestUpdateOffline(devId, status, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        String errorMsg = "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg();

                        Response<UpdateOffLineBean> response = new Response<UpdateOffLineBean>();
                        response.setSuccess(false);
                        emitter.onNext(response);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        Response<UpdateOffLineBean> response = new Response<UpdateOffLineBean>();
                        // Unboxing a null result here would throw a NullPointerException inside
                        // the callback.
                        if (aBoolean) {
                            response.setSuccess(true);
                            UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                            updateOffLineBean.setStatus(status);
                            response.setData(updateOffLineBean);
                        } else {
                            response.setSuccess(false);
                        }
                        emitter.onNext(response);
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Response<Boolean>> getOfflineStatus(final String devId) {
        return Observable.create(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(final ObservableEmitter<Response<Boolean>> emitter) throws Exception {
                // The response is created before the request and marked successful up front; only
                // a null or empty list turns it to false.
                final Response<Boolean> response = new Response<Boolean>();
                response.setSuccess(true);
                business.requestOfflineStatus(devId, new Business.ResultListener<ArrayList<OffLineStatusBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                        if (offLineStatusBeans != null && offLineStatusBeans.size() > 0) {
                            // Only the first entry's enabled flag is used. A null list and an
                            // empty list both emit success false with no data rather than an
                            // error. Unlike isSupportOffline, the business success flag is not
                            // checked here.
                            boolean status = offLineStatusBeans.get(0).isEnabled();
                            response.setData(status);
                        } else {
                            response.setSuccess(false);
                        }
                        emitter.onNext(response);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
