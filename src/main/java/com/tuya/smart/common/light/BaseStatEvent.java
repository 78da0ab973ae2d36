/*
 * Abstract base for statistics events, holding the common fields written into each event's JSON.
 * The constructor fills app key, version, channel, cuid, user info, index and the shared static
 * machineId from context helpers, letting a non-null StatSpecifyReportedInfo override key, version
 * and channel and set the important flag. Subclasses supply getEventType and appendExtras;
 * fillJson writes the common keys first and then calls appendExtras. getEventType is called inside
 * this constructor, so a subclass must not depend on its own constructor-set fields to answer it.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStatEvent {

    public String appKey = null;
    public UserInfo userInfo = null;
    public String cuid = null;
    public String channel = null;
    public String appVersion = null;
    public boolean important = false;
    /**
     * Index from DeviceUtils for most events; NETWORK_DETECTOR events get the negated type code
     * instead.
     */
    public int index;
    public Context context;
    /**
     * Receives the constructor argument named index, not the index field.
     */
    public int sessionId;
    public long createTime;

    public abstract e getEventType();

    public abstract boolean appendExtras(JSONObject jSONObject) throws JSONException;

    public StatSpecifyReportedInfo statInfo = null;
    /**
     * Shared by every instance and loaded from context only while it is invalid, so later events
     * reuse the cached value.
     */
    public static String machineId;

    public BaseStatEvent(Context context, int index, StatSpecifyReportedInfo statInfo) {
        this.context = context;
        // Creation time in whole seconds.
        this.createTime = System.currentTimeMillis() / 1000l;
        this.sessionId = index;
        this.channel = AppInfoUtils2.getChannel(context);
        this.appVersion = DeviceUtils.getAppVersion(context);
        this.appKey = AppInfoUtils2.getAppKey(context);

        // Values from the specified report info override the defaults
        if (statInfo != null) {
            this.statInfo = statInfo;
            // Each override applies only when the supplied value passes isStringValid; otherwise
            // the value read from context is kept.
            if (DeviceUtils.isStringValid(statInfo.getAppKey())) {
                this.appKey = statInfo.getAppKey();
            }
            if (DeviceUtils.isStringValid(statInfo.getVersion())) {
                this.appVersion = statInfo.getVersion();
            }
            if (DeviceUtils.isStringValid(statInfo.getInstallChannel())) {
                this.channel = statInfo.getInstallChannel();
            }
            this.important = statInfo.isImportant();
        }
        this.cuid = AppInfoUtils2.getCuid(context);

        this.userInfo = CallbackHost.getInstance(context).getUserInfo(context);
        
        if (getEventType() != e.NETWORK_DETECTOR) {
            this.index = DeviceUtils.getEventIndex(context).intValue();
        } else {
            e a = e.NETWORK_DETECTOR;
            // If r() returned 5, the index would be -5.
            this.index = -a.r();
        }
        if (!KeyProvider.isValidMachineId(machineId)) {
            machineId = AppInfoUtils2.getMachineId(context);
            if (!DeviceUtils.isStringValid(machineId)) {
                // "0" is stored when no usable machine id can be read.
                machineId = "0";
            }
        }
    }

    /**
     * Returns the result of appendExtras; any Throwable returns false and leaves the object partly
     * filled.
     */
    public final boolean fillJson(JSONObject jSONObject) {
        try {
            JsonUtil.putString(jSONObject, "ky", this.appKey);
            jSONObject.put("et", getEventType().r());
            if (this.userInfo != null) {
                jSONObject.put("ui", this.userInfo.getUserId());
                JsonUtil.putString(jSONObject, "mc", this.userInfo.getMachineCode());
                int userType = this.userInfo.getUserType();
                jSONObject.put("ut", userType);
                // "ia" is added only for user type 0 when the activation state is 1.
                if (userType == 0 && DeviceUtils.getActivationState(this.context) == 1) {
                    jSONObject.put("ia", 1);
                }
            }
            JsonUtil.putString(jSONObject, "cui", this.cuid);
            // SESSION_ENV events leave out version and channel.
            if (getEventType() != e.SESSION_ENV) {
                JsonUtil.putString(jSONObject, "av", this.appVersion);
                JsonUtil.putString(jSONObject, "ch", this.channel);
            }
            if (this.important) {
                jSONObject.put("impt", 1);
            }
            JsonUtil.putString(jSONObject, "mid", machineId);
            jSONObject.put("idx", this.index);
            jSONObject.put("si", this.sessionId);
            jSONObject.put("ts", this.createTime);
            jSONObject.put("dts", DeviceUtils.getTimeDifference(this.context, false));
            if (appendExtras(jSONObject)) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * The result of fillJson is ignored, so a failed fill still yields the partial JSON; the empty
     * string is returned only if something throws.
     */
    public final String toJsonString() {
        try {
            JSONObject jSONObject = new JSONObject();
            fillJson(jSONObject);
            return jSONObject.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    public final StatSpecifyReportedInfo getStatInfo() {
        return this.statInfo;
    }

    public final boolean isImportant() {
        return this.important;
    }

    public final Context getContext() {
        return this.context;
    }

    public final long getCreateTime() {
        return this.createTime;
    }
}
