/*
 * Connects an offline-status repository to callback listeners: it asks whether a device supports
 * the offline setting, reads the current value and changes it. Each request subscribes an Observer
 * that stores its Disposable in a field for that request kind and disposes it on the first onNext
 * or onError, so only the first response of each request is handled. Turning the setting off sends
 * the update directly. Turning it on first fetches a warning text, then runs the update inside a
 * Single and attaches the text to the bean passed to onUpdateSuccess. Update failures reach the
 * listener as onUpdateFailure with the opposite of the requested status.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.panel.base.data.bean.Response;
import com.tuya.smart.panel.base.interactor.OffLineInteractor;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.interactor.repository.OfflineStatusRepository;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OfflineStatusInteractor implements OffLineInteractor {
    public final String tag = OfflineStatusInteractor.class.getSimpleName();

    public final OfflineStatusRepository repository;

    /**
     * Each field holds the subscription of the latest call of one request kind; a newer call of
     * the same method overwrites it, so only that latest subscription can be disposed through the
     * field.
     */
    public Disposable supportDisposable;
    public Disposable statusDisposable;
    public Disposable directStatusDisposable;
    public Disposable innerDisposable;
    public Disposable flatMapStatusDisposable;

    public OfflineStatusInteractor(OfflineStatusRepository repository) {
        this.repository = repository;
    }

    @Override
    public void isSupportOffline(String devId, final IsSupportOffLineCallback callback) {
        // No schedulers are applied here, so callbacks run on whatever thread the repository's
        // observable emits on.
        repository.isSupportOffline(devId).
                subscribe(
                        new Observer<Response<Boolean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                supportDisposable = d;
                            }

                            @Override
                            public void onNext(Response<Boolean> booleanResponse) {
                                // Disposing on the first item ends the request after one response,
                                // and clearing the field leaves no stale handle for the next call.
                                if (supportDisposable != null && !supportDisposable.isDisposed()) {
                                    supportDisposable.dispose();
                                    supportDisposable = null;
                                }
                                // A null callback or a null response is ignored, and an
                                // unsuccessful response is dropped, so the callback hears nothing
                                // in those cases.
                                if (callback == null || booleanResponse == null) {
                                    return;
                                }

                                if (booleanResponse.isSuccess()) {
                                    callback.onSupportOffline(booleanResponse.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error only releases the subscription; the callback is not
                                // notified.
                                if (supportDisposable != null && !supportDisposable.isDisposed()) {
                                    supportDisposable.dispose();
                                    supportDisposable = null;
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }
                );
    }

    @Override
    public void getOfflineStatus(String devId, final OffLineStatusCallback callback) {
        repository.getOfflineStatus(devId)
                .subscribe(new Observer<Response<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        statusDisposable = d;
                    }

                    @Override
                    public void onNext(Response<Boolean> booleanResponse) {
                        if (statusDisposable != null && !statusDisposable.isDisposed()) {
                            statusDisposable.dispose();
                            statusDisposable = null;
                        }
                        // Unlike isSupportOffline, an unsuccessful response is reported to the
                        // callback as status false instead of being dropped.
                        if (callback != null) {
                            if (booleanResponse.isSuccess()) {
                                callback.onOfflineStatus(booleanResponse.getData().booleanValue());
                            } else {
                                callback.onOfflineStatus(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is swallowed here too, and the callback is not invoked.
                        if (statusDisposable != null && !statusDisposable.isDisposed()) {
                            statusDisposable.dispose();
                            statusDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateOfflineStatus(String devId, final boolean status, final UpdateOfflineStatusListener listener) {
        // Setting false needs no warning text, so the update is sent directly; true goes through
        // the warning-text chain in the else branch.
        if (!status) {

            repository.updateOfflineStatus(devId, status)
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            directStatusDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> response) {
                            if (directStatusDisposable != null && !directStatusDisposable.isDisposed()) {
                                directStatusDisposable.dispose();
                                directStatusDisposable = null;
                            }
                            if (listener != null) {
                                if (response.isSuccess()) {
                                    listener.onUpdateSuccess(response.getData());
                                } else {
                                    // Failure passes !status: a failed request to set false
                                    // reports true.
                                    listener.onUpdateFailure(!status);
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (directStatusDisposable != null && !directStatusDisposable.isDisposed()) {
                                directStatusDisposable.dispose();
                                directStatusDisposable = null;
                            }
                            // A failed response and an error both map to onUpdateFailure, so the
                            // listener hears of either kind of failure.
                            if (listener != null) {
                                listener.onUpdateFailure(!status);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // Fetches the warning text first; flatMap turns each text response into an update
            // call, and the update's result becomes the item that the outer observer sees.
            repository.getOfflineWarnText()
                    .flatMap(new Function<Response<String>, ObservableSource<Response<UpdateOffLineBean>>>() {
                        @Override
                        public ObservableSource<Response<UpdateOffLineBean>> apply(final Response<String> stringResponse) throws Exception {

                            // The update is wrapped in a Single so that the repository's observer
                            // callbacks become exactly one success or one error. It is subscribed
                            // on Schedulers.io and observed on the main thread.
                            return Single.create(new SingleOnSubscribe<Response<UpdateOffLineBean>>() {
                                @Override
                                public void subscribe(final SingleEmitter<Response<UpdateOffLineBean>> e) throws Exception {
                                    // The bean starts with the requested status; the warning text
                                    // is set only after the update succeeds.
                                    final Response<UpdateOffLineBean> updateResponse = new Response<>();
                                    final UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                                    updateOffLineBean.setStatus(status);
                                    // The inner Observer's onError parameter is also named e and
                                    // shadows this e, so the outer emitter needs a second name to
                                    // be reachable there.
                                    final SingleEmitter<Response<UpdateOffLineBean>> emitter = e;
                                    // If the warning-text request failed, no update is sent; the
                                    // Single errors, and the error reaches the outer onError.
                                    if (stringResponse.isSuccess()) {
                                        repository.updateOfflineStatus(devId, status)
                                                .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {
                                                        innerDisposable = d;
                                                    }

                                                    @Override
                                                    public void onNext(Response<UpdateOffLineBean> updateOffLineBeanResponse) {
                                                        if (innerDisposable != null && !innerDisposable.isDisposed()) {
                                                            innerDisposable.dispose();
                                                            innerDisposable = null;
                                                        }
                                                        // On success, the result carries the status and the
                                                        // fetched text: requesting true with text T yields a
                                                        // bean with status true and warnText T.
                                                        if (updateOffLineBeanResponse.isSuccess()) {
                                                            updateResponse.setSuccess(true);
                                                            updateOffLineBean.setWarnText(stringResponse.getData());
                                                            updateResponse.setData(updateOffLineBean);
                                                            e.onSuccess(updateResponse);
                                                        } else {
                                                            updateResponse.setSuccess(false);
                                                            // A failed update response becomes an error with no
                                                            // message, so the outer observer gets onError rather
                                                            // than an unsuccessful response.
                                                            e.onError(new Throwable());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (innerDisposable != null && !innerDisposable.isDisposed()) {
                                                            innerDisposable.dispose();
                                                            innerDisposable = null;
                                                        }
                                                        // Forwards the repository's error to the Single so
                                                        // it reaches the outer observer.
                                                        emitter.onError(e);
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });

                                    } else {
                                        updateResponse.setSuccess(false);
                                        e.onError(new Throwable());
                                    }
                                }
                            }).toObservable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Only this branch switches threads: the chain is subscribed on
                            // Schedulers.io and the listener is called on the Android main thread.
                            flatMapStatusDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> booleanResponse) {
                            // Disposing the outer subscription after the first result also
                            // disposes the upstream flatMap chain, which ends the request.
                            if (flatMapStatusDisposable != null && !flatMapStatusDisposable.isDisposed()) {
                                flatMapStatusDisposable.dispose();
                                flatMapStatusDisposable = null;
                            }
                            if (listener != null) {
                                if (booleanResponse.isSuccess()) {
                                    listener.onUpdateSuccess(booleanResponse.getData());
                                } else {
                                    listener.onUpdateFailure(!status);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (flatMapStatusDisposable != null && !flatMapStatusDisposable.isDisposed()) {
                                flatMapStatusDisposable.dispose();
                                flatMapStatusDisposable = null;
                            }
                            // A failed warning-text fetch, a failed update and a repository error
                            // all end here and report !status.
                            if (listener != null) {
                                listener.onUpdateFailure(!status);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
