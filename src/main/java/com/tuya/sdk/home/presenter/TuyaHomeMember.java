// The members of a home (ITuyaHomeMember): the SDK's calls over HomeMemberBusiness, answers on the main thread.
package com.tuya.sdk.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.sdk.home.business.HomeMemberBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method builds a Business.ResultListener from the caller's callback with the helpers data,
 * result or list and passes it, with its arguments, to the one HomeMemberBusiness held in
 * business. Nothing is cached here, so each call is one cloud request and one answer.
 */
public class TuyaHomeMember implements ITuyaHomeMember {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile TuyaHomeMember instance;

    private final HomeMemberBusiness business = new HomeMemberBusiness();

    public static TuyaHomeMember getInstance() {
        // The first check runs without the lock, so later calls skip it. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (TuyaHomeMember.class) {
                if (instance == null) {
                    instance = new TuyaHomeMember();
                }
            }
        }
        return instance;
    }

    /**
     * This is the base adapter. On failure it passes the response's error code and message to
     * onError, and on success it passes the parsed value to onSuccess unchanged. With a null
     * callback both branches do nothing, so the helpers built on it accept null.
     */
    private static <T> Business.ResultListener<T> data(ITuyaDataCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T t, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T t, String apiName) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }
        };
    }

    /**
     * Adapts a callback that takes no value, so the parsed value (for example the Boolean of an
     * update) is dropped on success. A null callback reaches data as null instead of being
     * wrapped, so the wrapper never calls through a null reference.
     */
    private static <T> Business.ResultListener<T> result(IResultCallback callback) {
        return data(callback == null ? null : new ITuyaDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** A list the business layer reads as ArrayList, handed to a callback that takes a List. */
    private static <T> Business.ResultListener<ArrayList<T>> list(ITuyaDataCallback<List<T>> callback) {
        // The business layer's generic type is ArrayList, while the callback takes List. The
        // ArrayList is a List, so it goes through as it is, without a copy.
        return data(callback == null ? null : new ITuyaDataCallback<ArrayList<T>>() {
            @Override
            public void onSuccess(ArrayList<T> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        // The member ArrayList goes to ITuyaGetMemberListCallback.onSuccess unchanged, and errors
        // carry the response's code and message.
        business.queryMemberList(homeId, data(new ITuyaDataCallback<ArrayList<MemberBean>>() {
            @Override
            public void onSuccess(ArrayList<MemberBean> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void addMember(MemberWrapperBean memberWrapperBean, ITuyaDataCallback<MemberBean> callback) {
        // The callback receives the MemberBean the cloud answers for the new member.
        business.addMember(memberWrapperBean, data(callback));
    }

    @Override
    public void addMemberAccount(long homeId, String countryCode, String account, int role, IResultCallback callback) {
        // The builder sets only home id, country code, account and role, so every other
        // MemberWrapperBean field keeps its builder default.
        MemberWrapperBean bean = new MemberWrapperBean.Builder().setHomeId(homeId).setCountryCode(countryCode)
                .setAccount(account).setRole(role).build();
        // result drops the answered MemberBean, so this caller learns only success or failure,
        // unlike addMember.
        business.addMember(bean, result(callback));
    }

    @Override
    public void updateMember(MemberWrapperBean memberWrapperBean, IResultCallback callback) {
        business.updateMember(memberWrapperBean, result(callback));
    }

    @Override
    public void getAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<RoomAuthBean>> callback) {
        // list passes the parsed ArrayList of RoomAuthBean to a callback typed on List.
        business.getAuthRoomList(homeId, memberId, list(callback));
    }

    @Override
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        // Sends the given room ids for this member; the cloud's Boolean answer is reduced to
        // onSuccess.
        business.saveAuthRoomList(homeId, memberId, roomIds, result(callback));
    }

    @Override
    public void getAuthSceneList(long homeId, long memberId, ITuyaDataCallback<List<SceneAuthBean>> callback) {
        business.getAuthSceneList(homeId, memberId, list(callback));
    }

    @Override
    public void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, IResultCallback callback) {
        business.saveAuthSceneList(homeId, memberId, sceneIds, result(callback));
    }

    @Override
    public void getMemberDeviceList(long homeId, ITuyaDataCallback<Map<String, Object>> callback) {
        // The answer is parsed as a fastjson JSONObject, which is a Map. It is copied into a new
        // HashMap, so the callback gets a plain map, and a null answer becomes an empty map
        // instead of null.
        business.getMemberDeviceList(homeId, data(callback == null ? null : new ITuyaDataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result == null ? new HashMap<>() : new HashMap<>(result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void getInvitationMessage(long homeId, ITuyaDataCallback<InviteMessageBean> callback) {
        business.getInvitationMessage(homeId, data(callback));
    }

    @Override
    public void reInviteMember(long invitationId, ITuyaDataCallback<InviteMessageBean> callback) {
        // Takes the invitation id rather than a home id, and answers with a fresh
        // InviteMessageBean.
        business.reInviteMember(invitationId, data(callback));
    }

    @Override
    public void cancelMemberInvitationCode(long invitationId, IResultCallback callback) {
        // result reduces the answer to success or failure.
        business.cancelMemberInvitationCode(invitationId, result(callback));
    }
}
