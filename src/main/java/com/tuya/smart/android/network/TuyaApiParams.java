/*
 * Describes one cloud API call: a name and version fixed at construction, an ordered map of posted
 * parameters filled through chained putPostData calls, and optional per-call flags set later
 * through setters. Nothing here checks values, so callers decide which flags matter for a given
 * call.
 */
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.bean.PanelParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One cloud API call: its name, version and the parameters posted with it, plus the request flags
 * (session needed, home id, cache policy, trace ids, panel context) that Business sends along.
 */
public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    /**
     * LinkedHashMap keeps the order in which keys were first put. Putting a key again replaces its
     * value but keeps its first position.
     */
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private boolean sessionRequire;
    private String gid;
    private boolean throwCache;
    private String bizDM;
    private String ctId;
    private PanelParams panelParams;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Returns this so calls chain, e.g. params.putPostData("a", 1).putPostData("b", 2).
     */
    public TuyaApiParams putPostData(String key, Object value) {
        postData.put(key, value);
        return this;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    /**
     * Stores the decimal text of the number, e.g. 42 becomes "42". Both overloads write the same
     * field, so the last call wins.
     */
    public void setGid(long gid) {
        this.gid = String.valueOf(gid);
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    public boolean isThrowCache() {
        return throwCache;
    }

    public void setBizDM(String bizDM) {
        this.bizDM = bizDM;
    }

    public String getBizDM() {
        return bizDM;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getCtId() {
        return ctId;
    }

    public void setPanelParams(PanelParams panelParams) {
        this.panelParams = panelParams;
    }

    public PanelParams getPanelParams() {
        return panelParams;
    }
}
