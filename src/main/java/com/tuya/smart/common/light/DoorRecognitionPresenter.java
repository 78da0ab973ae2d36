/*
 * Edits the scene condition "members recognised by this door lock": it reads the device id, scene
 * id and any existing condition JSON from the launching Intent, loads household members through
 * MemberModel, and turns the user's choice into a SceneCondition. MemberModel reports back through
 * the presenter's handler, and handleMessage passes the list to the view or shows the error.
 * onMembersSelected writes the result into the scene cache, or removes it when nothing is chosen,
 * then posts index and refresh events. getMemberIds reads the chosen ids back out of the stored
 * expression, so the two methods must agree on its layout.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.view.IDoorRecoginitionView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DoorRecognitionPresenter extends BasePresenter {
    public Activity activity;
    public IDoorRecoginitionView view;
    public final MemberModel memberFetcher;
    public final String devId;
    /**
     * Stays -1 when the Intent carries no condition JSON, meaning a new condition is being created
     * rather than an existing one edited.
     */
    public int conditionTempId = -1;
    public String sceneId;
    public SceneCondition sceneCondition;

    public DoorRecognitionPresenter(Context context, IDoorRecoginitionView view) {
        this.activity = (Activity) context;
        this.view = view;
        // MemberModel posts its results to this presenter's mHandler, so they arrive in
        // handleMessage below.
        memberFetcher = new MemberModel(context, mHandler);
        devId = activity.getIntent().getStringExtra("devId");
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        String json = activity.getIntent().getStringExtra("extra_condtion_data");
        if (!TextUtils.isEmpty(json)) {
            // The temp id is read only when condition JSON is present, so it always belongs to the
            // condition being edited.
            conditionTempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
            sceneCondition = JSON.parseObject(json, SceneCondition.class);
        }
    }

    public void loadMembers() {
        memberFetcher.loadMembers();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 5: 成员加载成功，6: 加载失败
        switch (msg.what) {
            case 5:
                // For what == 5, result.obj holds the member list, which goes to the view without
                // type checks.
                Result result = (Result) msg.obj;
                view.updateData((List) result.obj);
                break;
            case 6:
                Result rt = (Result) msg.obj;
                ToastUtils.showMessage(activity, rt.error);
                break;
            default:
                break;
        }

        // The base handler still runs for every message, including the two handled here.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The member loader is released after the base presenter is torn down, so no further
        // member results are delivered.
        memberFetcher.onDestroy();
    }

    public void onMembersSelected(List<MemberBean> members) {
        String subId = activity.getIntent().getStringExtra("entitySubId");


        // An empty or null selection deletes the condition from the scene cache instead of saving
        // one with no members.
        if (members == null || members.size() == 0) {

            SceneCacheManager.getInstance().removeCondition(sceneId, conditionTempId);
            EventPoster2.postIndexEvent(-1);
            EventPoster2.postRefreshEvent();
            return;
        }


        // With no existing condition, a full one is built: entity sub id, entity type 11, the
        // device as entity, and display text ending in the device name.
        if (sceneCondition == null) {
            sceneCondition = new SceneCondition();
            sceneCondition.setEntitySubIds(subId);
            StringBuilder memberId = new StringBuilder();
            StringBuilder memberName = new StringBuilder();
            for (MemberBean m : members) {
                // Each id and name gets a trailing comma, which the substring calls then cut off;
                // members 11 and 22 give "11,22".
                memberId.append(m.getMemberId() + ",");
                memberName.append(m.getNickName() + ",");
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            List<Object> expr = new ArrayList<>();
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            List<Object> stringObjectList = new ArrayList<>();
            stringObjectList.add("$devId");
            stringObjectList.add("lockRecognition");
            stringObjectList.add("$allData");
            List<Object> stringObjectList1 = new ArrayList<>();
            stringObjectList1.add(stringObjectList);
            stringObjectList1.add("inRange");
            stringObjectList1.add(memberId.substring(0, memberId.length() - 1));
            // The expression is [["$devId","lockRecognition","$allData"],"inRange","11,22"];
            // getMemberIds depends on the id list being element 2.
            expr.add(stringObjectList1);
            extraInfoBean.setMembers(memberName.substring(0, memberName.length() - 1));
            sceneCondition.setExtraInfo(extraInfoBean);
            sceneCondition.setExpr(expr);
            sceneCondition.setEntityType(11);
            sceneCondition.setEntityName(memberName.substring(0, memberName.length() - 1));
            sceneCondition.setEntityId(devId);
            sceneCondition.setExprDisplay(activity.getString(R.string.ty_scene_member_back_home) + ":" + deviceBean.getName());
        } else {
            // Editing keeps the existing entity type, id, sub id and display text, and only
            // rebuilds the expression, extra info and entity name from the new selection.
            StringBuilder memberId = new StringBuilder();
            StringBuilder memberName = new StringBuilder();
            for (MemberBean m : members) {
                memberId.append(m.getMemberId() + ",");
                memberName.append(m.getNickName() + ",");
            }
            List<Object> expr = new ArrayList<>();
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            List<Object> stringObjectList = new ArrayList<>();
            stringObjectList.add("$devId");
            stringObjectList.add("lockRecognition");
            stringObjectList.add("$allData");
            List<Object> stringObjectList1 = new ArrayList<>();
            stringObjectList1.add(stringObjectList);
            stringObjectList1.add("inRange");
            stringObjectList1.add(memberId.substring(0, memberId.length() - 1));
            expr.add(stringObjectList1);
            extraInfoBean.setMembers(memberName.substring(0, memberName.length() - 1));
            sceneCondition.setExtraInfo(extraInfoBean);
            sceneCondition.setExpr(expr);
            sceneCondition.setEntityName(memberName.substring(0, memberName.length() - 1));


        }


        // The scene cache stores the condition under the temp id, and the posted events tell the
        // scene screens to reload it.
        SceneCacheManager.getInstance().putCondition(sceneId, sceneCondition, conditionTempId);
        EventPoster2.postIndexEvent(-1);
        EventPoster2.postRefreshEvent();
    }

    /**
     * Parses the first expression entry's third element; for "11,22" it returns [11, 22], and with
     * no condition or another layout it returns an empty list.
     */
    public List<Long> getMemberIds() {
        List<Long> memberId = new ArrayList<>();
        if (sceneCondition != null) {
            List<Object> expr = sceneCondition.getExpr();
            if (expr != null && !expr.isEmpty()) {
                List<String> obj = (List<String>) expr.get(0);
                if (obj != null && obj.size() == 3) {
                    String[] memberArr = obj.get(2).split(",");
                    if (memberArr != null && memberArr.length > 0) {
                        for (String s : memberArr) {
                            memberId.add(Long.valueOf(s));
                        }
                    }

                }
            }
        }
        return memberId;

    }
}
