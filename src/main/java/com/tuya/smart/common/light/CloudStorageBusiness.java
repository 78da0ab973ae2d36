/*
 * Wraps cloud-storage HTTP calls for a camera as RxJava Observables. Each method returns a cold
 * Observable whose subscribe step builds ApiParams from an API name and version, adds post data,
 * and runs asyncRequest or asyncArrayList. It then emits one result and completes, or emits an
 * error. Nothing is sent until something subscribes, and every subscription sends its own request.
 * Failures mostly surface as a Throwable whose message is 100006; queryCloudStorageServiced maps
 * one server code to 100001, and deleteDays passes the server's error message instead.
 * registerErrorHandler installs a process-wide RxJava error hook that is independent of the
 * request methods.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;

public class CloudStorageBusiness extends Business {

    /**
     * RxJavaPlugins.setErrorHandler replaces any earlier global handler and applies to every
     * RxJava stream in the process, not only these requests.
     */
    public void registerErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Errors that could not reach a subscriber arrive wrapped in
                // UndeliverableException; unwrapping lets the checks below test the actual cause.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                // IO and interrupt errors are swallowed here and never reach the thread's uncaught
                // handler.
                if ((e instanceof IOException)) {
                    return;
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                // Null-pointer, illegal-argument and illegal-state errors are handed to the
                // current thread's uncaught-exception handler. Any other type falls through every
                // check and is ignored.
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
            }
        });
    }

    public Observable getCloudSecret(final String devId) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                // Asks for the device's storage secret; the raw JSONObject reaches subscribers
                // unchanged.
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.secret.get", "1.0");
                apiParams.putPostData("devId", devId);
                asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        // The response, body and message are discarded, so subscribers see only
                        // the code 100006; the other methods fail the same way unless noted.
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject cameraP2PAuth, String s) {
                        // onNext followed by onComplete means each subscription yields exactly one
                        // item.
                        emitter.onNext(cameraP2PAuth);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable getCloudTimeLine(final String devId, final String timeGT, final String timeLT) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> emitter) {
                // devId, timeGT and timeLT are sent as the given strings without checks; the
                // JSONArray result is passed through.
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.timeline.get", "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                asyncRequest(apiParams, JSONArray.class, new Business.ResultListener<JSONArray>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONArray jsonArray, String s) {
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONArray cameraP2PAuth, String s) {
                        emitter.onNext(cameraP2PAuth);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable getMediaPrefixs(final String devId, final String prefixs) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                // prefixs goes out as one string.
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.prefixs.get", "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("prefixs", prefixs);
                asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject cameraP2PAuth, String s) {
                        // The JSONObject is re-serialised with toJSONString, so subscribers
                        // receive JSON text rather than an object.
                        emitter.onNext(cameraP2PAuth.toJSONString());
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable getTimeRange(final String devId, final String timeGT, final String timeLT, final int offset, final int limit) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                // Uses version 2.0 of this endpoint; offset and limit are sent as ints exactly as
                // passed.
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.event.timerange.query", "2.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                apiParams.putPostData("offset", offset);
                apiParams.putPostData("limit", limit);

                asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject cameraP2PAuth, String s) {
                        emitter.onNext(cameraP2PAuth);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable queryCloudMediaCount(final String devId, final String timeZone) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> emitter) {
                // Sends the device id with the caller's timeZone string; the JSONArray reply is
                // emitted as is.
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.info.day.count", "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeZone", timeZone);
                asyncRequest(apiParams, JSONArray.class, new Business.ResultListener<JSONArray>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONArray jsonArray, String s) {
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONArray jsonArray, String s) {
                        emitter.onNext(jsonArray);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable queryCloudStorageServiced(final String instanceId, final String clientId) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) {
                // Unlike the other calls, this one requires a session and sends clientId and
                // instanceId instead of a devId.
                TuyaApiParams apiParams = new ApiParams("tuya.customer.user.instance.served.get", "1.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("clientId", clientId);
                apiParams.putPostData("instanceId", instanceId);
                asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        // The server code SERVED_NOT_EXISTED becomes 100001, so subscribers can
                        // tell this case apart from other failures, which stay 100006.
                        if (businessResponse.getErrorCode().equals("SERVED_NOT_EXISTED")) {
                            emitter.onError(new Throwable("100001"));
                        } else {
                            emitter.onError(new Throwable("100006"));
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        emitter.onNext(jsonObject);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable getReadAuthority(final String devId, final String bucket) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.storage.read.authority.get", "2.0");
                apiParams.putPostData("devId", devId);
                // The bucket argument is posted under the key buckets.
                apiParams.putPostData("buckets", bucket);

                // asyncArrayList parses the body into a list of strings.
                asyncArrayList(apiParams, String.class, new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                        emitter.onError(new Throwable("100006"));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                        // Subscribers get ArrayList.toString; for example, entries a and b become
                        // the text [a, b].
                        emitter.onNext(strings.toString());
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public Observable deleteDays(final String devId, final long timeGT, final long timeLT, final String appTimeZone) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                // The bounds are longs here, unlike the string bounds in the timeline and
                // time-range queries.
                TuyaApiParams apiParams = new ApiParams("tuya.m.storage.days.delete", "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                apiParams.putPostData("appTimeZone", appTimeZone);
                asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject o, String s) {
                        // On failure the Throwable carries the server's error message instead of a
                        // fixed code.
                        emitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                        emitter.onNext(jsonObject);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
