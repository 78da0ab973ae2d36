/*
 * Wraps the face-recognition cloud calls used by the camera screens. Each method builds an
 * ApiParams from an API name and version, adds POST fields, and hands it to one of the async
 * helpers inherited from Business. The chosen helper decides how the reply is parsed: a list of
 * beans, a single bean, a Boolean or a raw JSONObject. The result then goes to the caller's
 * listener. The methods share no state of their own, so none of them depends on another having run
 * first.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

public class FaceBusiness extends Business {
    public FaceBusiness() {
    }

    /**
     * Uses version 2.0 of the unconfirmed-faces API for group gid, and asyncArrayList maps each
     * element of the reply to a FacePhoto.
     */
    public void getUnconfirmedFaces(long gid, Business.ResultListener<ArrayList<FacePhoto>> listener) {
        String logTag = "" + "--devId--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.unconfirm.get", "2.0");
        apiParams.putPostData("gid", gid);
        this.asyncArrayList(apiParams, FacePhoto.class, listener);
    }

    /**
     * faceIds is sent as one string exactly as given, so any joining of several ids must already
     * be done by the caller; asyncRequestBoolean reduces the reply to true or false.
     */
    public void mergeAcquaintanceFaces(long gid, String faceIds, Business.ResultListener<Boolean> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.aquaintance.merge", "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("faceIds", faceIds);
        this.asyncRequestBoolean(apiParams, listener);
    }

    /**
     * The reply is not mapped to a bean, so the caller has to read the count out of the returned
     * JSONObject itself.
     */
    public void getUnconfirmedCount(long gid, Business.ResultListener<JSONObject> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.unconfirm.count", "1.0");
        apiParams.putPostData("gid", gid);
        this.asyncRequest(apiParams, listener);
    }

    /**
     * All five values are posted unchanged; the meaning of each confirmType value is left to the
     * server.
     */
    public void confirmFace(long gid, String faceId, int confirmType, String name, String acquaintanceId, Business.ResultListener<Boolean> listener) {
        String logTag = "" + "--devId--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.confirm", "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("faceId", faceId);
        apiParams.putPostData("confirmType", confirmType);
        apiParams.putPostData("name", name);
        apiParams.putPostData("acquaintanceId", acquaintanceId);
        this.asyncRequestBoolean(apiParams, listener);
    }

    /**
     * recordIds is posted as a single string, in the same way as faceIds in the merge and delete
     * calls.
     */
    public void deleteRecords(long gid, String recordIds, Business.ResultListener<Boolean> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.record.by.id.delete", "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("recordIds", recordIds);
        this.asyncRequestBoolean(apiParams, listener);
    }

    public void getAcquaintanceFaces(int acquaintanceType, long gid, Business.ResultListener<ArrayList<AquaintanceFaceBean>> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams;
        // Type 0 selects the acquaintance list at API version 2.0; any other value, for example 1
        // or -1, selects the non-acquaintance list at version 1.0. Both paths post the same gid
        // field and parse the reply as AquaintanceFaceBean.
        if (acquaintanceType == 0) {
            apiParams = new ApiParams("tuya.m.ai.face.aquaintance.get", "2.0");
        } else {
            apiParams = new ApiParams("tuya.m.ai.face.unaquaintance.get", "1.0");
        }

        apiParams.putPostData("gid", gid);
        this.asyncArrayList(apiParams, AquaintanceFaceBean.class, listener);
    }

    /**
     * The parameter order here is name then faceId, the reverse of confirmFace, so callers must
     * follow this signature.
     */
    public void renameAcquaintanceFace(long gid, String name, String faceId, Business.ResultListener<Boolean> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.aquaintance.rename", "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", name);
        apiParams.putPostData("faceId", faceId);
        this.asyncRequestBoolean(apiParams, listener);
    }

    public void deleteAcquaintanceFaces(long gid, String faceIds, Business.ResultListener<Boolean> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.aquaintance.delete", "1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("faceIds", faceIds);
        this.asyncRequestBoolean(apiParams, listener);
    }

    /**
     * offset and limit are passed straight through for paging. The reply comes back as a raw
     * JSONObject rather than a typed list.
     */
    public void queryRecordsByFaceId(long gid, String faceId, int offset, int limit, Business.ResultListener<JSONObject> listener) {
        String logTag = "" + "--gid--" + gid;
        TuyaApiParams apiParams = new ApiParams("tuya.m.ai.face.record.by.id.query", "2.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("faceId", faceId);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        this.asyncRequest(apiParams, listener);
    }

    /**
     * Keyed by device id rather than gid, with the service type fixed to "face"; the reply is
     * parsed into FaceServiceStatueBean.
     */
    public void getFaceServiceStatus(String devId, Business.ResultListener<FaceServiceStatueBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.ipc.serve.status.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("type", "face");
        this.asyncRequest(apiParams, FaceServiceStatueBean.class, listener);
    }

    /**
     * Fills the same FaceServiceStatueBean as getFaceServiceStatus but queries by client and
     * instance with serve type "ai_vision", so both status checks can share one listener type.
     */
    public void getInstanceFaceServiceStatus(String clientId, String instanceId, Business.ResultListener<FaceServiceStatueBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.customer.serve.type.instance.served.get", "1.0");
        apiParams.putPostData("clientId", clientId);
        apiParams.putPostData("instanceId", instanceId);
        apiParams.putPostData("serveType", "ai_vision");
        this.asyncRequest(apiParams, FaceServiceStatueBean.class, listener);
    }
}
