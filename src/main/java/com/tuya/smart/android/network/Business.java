/*
 * Turns a TuyaApiParams call into an OkHttp POST and routes the answer back. The asynchronous
 * variants differ only in the Converter they pass to request(). request() checks the session,
 * builds the request and tracks the Call in calls; the OkHttp callback then parses the body with
 * parseResponse, converts the raw result and hands it to deliver. deliver posts to one shared
 * main-thread Handler, where the need-login notice and the destroyed flag are checked before the
 * listener runs. syncRequest shares buildRequest, parseResponse and convertValue, but it blocks
 * the calling thread and skips the calls list.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.bean.PanelParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.util.TimeStampManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the cloud API clients. Each call (api name, version, parameters) is posted as JSON to the
 * URL given by TuyaSmartNetWork.getApiUrl(); the JSON answer
 * ({"success", "errorCode", "errorMsg", "result", "t"}) becomes a BusinessResponse and the result,
 * converted to the asked type, is handed to the ResultListener on the main thread.
 */
public class Business {
    /**
     * These codes are set on locally made BusinessResponses. ERROR_NOT_LOGGED_IN is also what
     * deliver compares against an answer's errorCode, whether the server sent it or it was made
     * locally.
     */
    public static final String ERROR_NO_API_URL = "NO_API_URL";
    public static final String ERROR_NETWORK = "NETWORK_ERROR";
    public static final String ERROR_PARSE = "PARSE_ERROR";
    public static final String ERROR_NOT_LOGGED_IN = "USER_SESSION_INVALID";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all instances and created on first use by mainHandler(). It is volatile so the
     * double-checked locking there publishes a fully built Handler.
     */
    private static volatile Handler mainHandler;

    /**
     * Holds calls this instance enqueued that are not yet answered or cancelled. It is guarded by
     * locking the list itself, because OkHttp callbacks run on OkHttp's own threads.
     */
    private final List<Call> calls = new ArrayList<>();
    /**
     * Volatile because onDestroy may set it on any thread while posted runnables read it on the
     * main thread.
     */
    private volatile boolean destroyed;

    /** Receives the answer of one call, on the main thread. */
    public interface ResultListener<T> {
        void onFailure(BusinessResponse businessResponse, T t, String apiName);

        void onSuccess(BusinessResponse businessResponse, T t, String apiName);
    }

    /** Result converter from the raw JSON "result" value. */
    private interface Converter<T> {
        T convert(Object raw);
    }

    public Business() {
    }

    /** Result as a JSONObject. */
    public void asyncRequest(TuyaApiParams params, ResultListener<JSONObject> listener) {
        // Null stays null, a JSONObject passes unchanged, a String is parsed, and anything else is
        // serialized and parsed back. If parsing throws, onResponse catches it and the listener
        // gets PARSE_ERROR.
        request(params, listener, raw -> raw == null ? null
                : raw instanceof JSONObject ? (JSONObject) raw
                : JSON.parseObject(raw instanceof String ? (String) raw : JSON.toJSONString(raw)));
    }

    /** Result converted to the given class (JSONObject, JSONArray, String, Boolean, numbers, beans). */
    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        request(params, listener, raw -> convertValue(raw, type));
    }

    /**
     * Like asyncRequest(params, type, listener), but when key is not null only the field of that
     * name of the result object is converted.
     */
    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, String key, ResultListener<T> listener) {
        // Example: result {"list":[1,2]} with key "list" and type JSONArray gives the JSONArray
        // [1,2]. A missing key gives null, which convertValue returns as null.
        request(params, listener, raw -> {
            Object value = raw;
            if (key != null && raw != null) {
                JSONObject object = raw instanceof JSONObject ? (JSONObject) raw
                        : JSON.parseObject(raw instanceof String ? (String) raw : JSON.toJSONString(raw));
                value = object == null ? null : object.get(key);
            }
            return convertValue(value, type);
        });
    }

    /** Sends the call without waiting for its answer. */
    public void asyncRequest(TuyaApiParams params) {
        // With no listener, deliver returns at once, so success and failure alike are dropped. The
        // converter ignores the result and returns null.
        request(params, null, raw -> null);
    }

    public void asyncRequestBoolean(TuyaApiParams params, ResultListener<Boolean> listener) {
        request(params, listener, raw -> convertValue(raw, Boolean.class));
    }

    /** Result is a JSON array; each element converted to the given class. */
    public <T> void asyncArrayList(TuyaApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        request(params, listener, raw -> {
            if (raw == null) {
                return null;
            }
            // A JSONArray is used as is; other values are serialized and reparsed as an array.
            JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : JSON.parseArray(JSON.toJSONString(raw));
            // Each element is converted on its own, so a null element stays null in the list.
            ArrayList<T> list = new ArrayList<>(array.size());
            for (Object item : array) {
                list.add(convertValue(item, type));
            }
            return list;
        });
    }

    /** Result is a JSON object; each value converted to the given class, keyed by its name. */
    public <V> void asyncHashMap(TuyaApiParams params, Class<V> valueType, ResultListener<Map<String, V>> listener) {
        request(params, listener, raw -> {
            if (raw == null) {
                return null;
            }
            JSONObject object = raw instanceof JSONObject ? (JSONObject) raw
                    : JSON.parseObject(raw instanceof String ? (String) raw : JSON.toJSONString(raw));
            // A HashMap, so the order of keys in the JSON object is not kept.
            Map<String, V> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                map.put(entry.getKey(), convertValue(entry.getValue(), valueType));
            }
            return map;
        });
    }

    /**
     * Sends the call on the calling thread (not the main thread) and waits for the answer. A
     * network or parse failure gives an unsuccessful BusinessResponse.
     */
    public <T> BusinessResult<T> syncRequest(TuyaApiParams params, Class<T> type) {
        String apiName = params.getApiName();
        Request request = buildRequest(params);
        if (request == null) {
            return new BusinessResult<>(new BusinessResponse(false, ERROR_NO_API_URL,
                    "no cloud API URL is configured", null), null);
        }
        // This Call is never put in calls, so cancelAll and onDestroy cannot stop it.
        Call call = TuyaSmartNetWork.getOkHttpClient().newCall(request);
        // Both resources are closed on every exit. A null body is simply not closed, because
        // try-with-resources skips null resources.
        try (Response response = call.execute(); ResponseBody body = response.body()) {
            // Example: a 502 reply becomes NETWORK_ERROR with message "HTTP 502" and no value.
            if (!response.isSuccessful() || body == null) {
                return new BusinessResult<>(new BusinessResponse(false, ERROR_NETWORK, "HTTP " + response.code(), null), null);
            }
            BusinessResponse answer = parseResponse(body.string(), apiName);
            // On a server failure the answer keeps its errorCode and errorMsg, and the value is
            // null.
            T value = answer.isSuccess() ? convertValue(answer.getRawResult(), type) : null;
            return new BusinessResult<>(answer, value);
        } catch (IOException e) {
            return new BusinessResult<>(new BusinessResponse(false, ERROR_NETWORK, e.getMessage(), null), null);
        } catch (RuntimeException e) {
            return new BusinessResult<>(new BusinessResponse(false, ERROR_PARSE, e.getMessage(), null), null);
        }
    }

    /** The HTTP request of a call, or null when no API URL is configured. */
    private Request buildRequest(TuyaApiParams params) {
        String url = TuyaSmartNetWork.getApiUrl();
        // An empty URL counts as missing. Both callers turn the null return into a NO_API_URL
        // failure.
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, buildBody(params).toJSONString()));
        for (Map.Entry<String, String> header : TuyaSmartNetWork.getRequestHeaders().entrySet()) {
            // header() replaces any earlier value with the same name.
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Cancels the calls still running; their listeners are not called. */
    public void cancelAll() {
        List<Call> running;
        // The list is copied and cleared under the lock, and the calls are cancelled outside it.
        // Since they are no longer listed, their onFailure finds forget() false and isCanceled()
        // true, and returns without delivering.
        synchronized (calls) {
            running = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call call : running) {
            call.cancel();
        }
    }

    /** Cancels the running calls; no listener of this Business is called afterwards. */
    public void onDestroy() {
        // destroyed is set first, so a result already posted to the main thread but not yet run is
        // dropped at its destroyed check.
        destroyed = true;
        cancelAll();
    }

    @SuppressWarnings("unchecked")
    static <T> T convertValue(Object raw, Class<T> type) {
        if (raw == null) {
            return null;
        }
        // Example: an Integer result asked for as Integer comes back as the same object. A null
        // type or Object.class returns the raw value unchanged.
        if (type == null || type == Object.class || type.isInstance(raw)) {
            return (T) raw;
        }
        // A non-string result becomes its JSON text; for example {"a":1} becomes the string
        // {"a":1}.
        if (type == String.class) {
            return (T) (raw instanceof String ? raw : JSON.toJSONString(raw));
        }
        // Only String input reaches JSON.parse here; other values fall through to the generic path
        // below.
        if (raw instanceof String && (type == JSONObject.class || type == JSONArray.class)) {
            return (T) JSON.parse((String) raw);
        }
        // Everything else round-trips through JSON text. For example, a JSONObject
        // {"min":0,"max":100} asked for as ValueSchemaBean becomes a bean with those two fields. A
        // mismatch throws, which the callers report as PARSE_ERROR.
        return JSON.parseObject(JSON.toJSONString(raw), type);
    }

    /** The JSON body posted for a call. */
    static JSONObject buildBody(TuyaApiParams params) {
        // An ordered JSONObject, so keys are written in the order they are put: a, v, postData,
        // then the optional ones.
        JSONObject body = new JSONObject(true);
        body.put("a", params.getApiName());
        body.put("v", params.getApiVersion());
        body.put("postData", new JSONObject(params.getPostData()));
        if (params.getGid() != null) {
            body.put("gid", params.getGid());
        }
        // When called from request(), a missing session has already been rejected by this point.
        if (params.isSessionRequire()) {
            body.put("sid", TuyaSmartNetWork.getSessionId());
        }
        if (params.getBizDM() != null) {
            body.put("bizDM", params.getBizDM());
        }
        if (params.getCtId() != null) {
            body.put("ctId", params.getCtId());
        }
        // throwCache is sent only when true; a false value is left out rather than written.
        if (params.isThrowCache()) {
            body.put("throwCache", true);
        }
        PanelParams panel = params.getPanelParams();
        if (panel != null) {
            JSONObject panelJson = new JSONObject();
            panelJson.put("devId", panel.getDevId());
            panelJson.put("pid", panel.getPid());
            panelJson.put("uiId", panel.getUiId());
            body.put("panel", panelJson);
        }
        if (TuyaSmartNetWork.mAppId != null) {
            body.put("clientId", TuyaSmartNetWork.mAppId);
        }
        // Whole seconds since the epoch, from integer division of the millisecond clock.
        body.put("time", System.currentTimeMillis() / 1000);
        return body;
    }

    /** Parses an answer body into a BusinessResponse (raw result left in getResult). */
    static BusinessResponse parseResponse(String text, String apiName) {
        JSONObject json = JSON.parseObject(text);
        BusinessResponse response = new BusinessResponse();
        response.setApiName(apiName);
        // A null result from parsing, such as for an empty text, becomes a PARSE_ERROR answer.
        // Non-JSON text throws instead, and the callers catch it.
        if (json == null) {
            response.setSuccess(false);
            response.setErrorCode(ERROR_PARSE);
            response.setErrorMsg("empty answer");
            return response;
        }
        // getBooleanValue gives false when the field is absent, so an answer without "success"
        // counts as a failure.
        response.setSuccess(json.getBooleanValue("success"));
        response.setErrorCode(json.getString("errorCode"));
        response.setErrorMsg(json.getString("errorMsg"));
        Object result = json.get("result");
        // The result is kept twice: raw for the converters, and as text for getResult. A string is
        // kept as is, and anything else is serialized.
        response.setRawResult(result);
        response.setResult(result == null ? null : result instanceof String ? (String) result : JSON.toJSONString(result));
        // A missing t reads as 0. The value goes to TimeStampManager on every parsed answer,
        // whether it succeeded or not.
        response.setT(json.getLongValue("t"));
        TimeStampManager.instance().setServerTime(response.getT());
        return response;
    }

    private <T> void request(TuyaApiParams params, ResultListener<T> listener, Converter<T> converter) {
        final String apiName = params.getApiName();
        // Early failures are still posted through deliver, so a listener is called later on the
        // main thread, never during this call.
        if (params.isSessionRequire() && TuyaSmartNetWork.getSessionId() == null) {
            deliver(listener, new BusinessResponse(false, ERROR_NOT_LOGGED_IN, "not signed in", null),
                    null, apiName, false);
            return;
        }
        Request request = buildRequest(params);
        if (request == null) {
            deliver(listener, new BusinessResponse(false, ERROR_NO_API_URL, "no cloud API URL is configured", null),
                    null, apiName, false);
            return;
        }
        Call call = TuyaSmartNetWork.getOkHttpClient().newCall(request);
        // The call is listed before enqueue so that even an immediate callback finds it in
        // forget(). Otherwise it could stay listed after being answered.
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A call that cancelAll took answers nothing; one cancelled from outside (the client's
                // cancelAllNetwork) answers a network failure, as its listener still waits for it.
                if (!forget(c) && c.isCanceled()) {
                    return;
                }
                // Reached when forget() found the call still listed, or when it was not listed and
                // not cancelled.
                deliver(listener, new BusinessResponse(false, ERROR_NETWORK, e.getMessage(), null), null, apiName, false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Drops the call from calls so cancelAll no longer reaches it.
                forget(c);
                BusinessResponse answer;
                T value = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        answer = new BusinessResponse(false, ERROR_NETWORK, "HTTP " + response.code(), null);
                    } else {
                        answer = parseResponse(body.string(), apiName);
                        if (answer.isSuccess()) {
                            // Conversion runs here on OkHttp's thread before the post, so the main
                            // thread receives the value already converted.
                            value = converter.convert(answer.getRawResult());
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // value is cleared so a failure never carries a partly converted result.
                    answer = new BusinessResponse(false, ERROR_PARSE, e.getMessage(), null);
                    value = null;
                }
                // Success follows the server's success flag, not only the HTTP status.
                deliver(listener, answer, value, apiName, answer.isSuccess());
            }
        });
    }

    private static Handler mainHandler() {
        // Double-checked lazy creation: the lock is taken only while the handler is still null.
        Handler h = mainHandler;
        if (h == null) {
            synchronized (Business.class) {
                h = mainHandler;
                if (h == null) {
                    h = new Handler(Looper.getMainLooper());
                    mainHandler = h;
                }
            }
        }
        return h;
    }

    /**
     * Returns true only if the call was still listed, that is, cancelAll had not already taken it.
     */
    private boolean forget(Call call) {
        synchronized (calls) {
            return calls.remove(call);
        }
    }

    private <T> void deliver(ResultListener<T> listener, BusinessResponse response, T value, String apiName,
                             boolean success) {
        // With no listener nothing is posted, including the need-login notice below.
        if (listener == null) {
            return;
        }
        // Set here so every delivered response, whether made locally or parsed, names its api.
        response.setApiName(apiName);
        mainHandler().post(() -> {
            // request() makes a local not-signed-in failure only when getSessionId() is null, so
            // this check skips it while the session is still null. A server answer with that code
            // while a session is set does trigger the notice.
            if (!success && ERROR_NOT_LOGGED_IN.equals(response.getErrorCode())
                    && TuyaSmartNetWork.getSessionId() != null) {
                // The cloud no longer knows the signed-in user's session: the app is told to log in.
                com.tuya.smart.android.user.api.INeedLoginWithTypeListener needLogin =
                        com.tuya.smart.sdk.TuyaSdk.getNeedLoginWithTypeListener();
                if (needLogin != null) {
                    needLogin.onNeedLogin(new com.tuya.smart.android.user.bean.LoginOutBean());
                }
            }
            // Checked after the need-login notice, so even a destroyed Business still reports an
            // expired session.
            if (destroyed) {
                return;
            }
            if (success) {
                listener.onSuccess(response, value, apiName);
            } else {
                listener.onFailure(response, value, apiName);
            }
        });
    }
}
