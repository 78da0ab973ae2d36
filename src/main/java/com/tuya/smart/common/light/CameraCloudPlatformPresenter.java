/*
 * Passes memory point edits, deletions and queries from an edit view to a CloudPlatformModel, and
 * sends the model's results back to that view. The model is built with this presenter's inherited
 * mHandler, so its replies arrive as Messages in handleMessage. There they either refresh the
 * view's point list or show an error toast. Deletions are serialized to a JSON string with
 * fastjson before they reach the model.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.DeleteMemoryPointBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;

import java.util.List;

/**
 * Presenter
 */

public class CameraCloudPlatformPresenter extends BasePresenter {

    public ICameraCloudPlatformCollectionEditView view;

    public ICloudPlatformModel model;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformPresenter(Context context, String id, ICameraCloudPlatformCollectionEditView view) {
        this.view = view;
        // The model gets mHandler so that the messages it posts are handled by handleMessage
        // below.
        model = new CloudPlatformModel(context, id, mHandler);
    }

    /**
     * modify point
     */
    public void modifyPoint(String consult, String name, int position) {
        model.modifyPoint(consult, name, position);
    }

    public boolean isAllSelected() {
        return model.isAllSelected();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Codes 7001 and 7002 are handled the same way: the view is told of a change, then the
            // list is re-read from the model.
            case 7001:
                view.notifyModify();
                view.notifyPointList(model.getPointList());
                break;
            case 7002:
                view.notifyModify();
                view.notifyPointList(model.getPointList());
                break;
            case 7003:
                // A null obj skips the toast, because the error is parsed from its text.
                if (msg.obj == null) {
                    break;
                }
                // parse error by JSON
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                this.view.showResultToast(error);
                break;
            default:
                break;
        }
        // The base presenter still sees every message, and its result is what this method returns.
        return super.handleMessage(msg);

    }

    /**
     * Delete points
     */
    public void deletePoints(List<MemoryPointData> points) {
        // A null or empty list returns before any request is built, so the model is never asked to
        // delete nothing.
        if (points == null || points.size() == 0) {
            return;
        }
        DeleteMemoryPointBean deleteMemoryPointBean = new DeleteMemoryPointBean();
        deleteMemoryPointBean.setType(2);
        DeleteMemoryPointBean.DeletePointData deletePointData = new DeleteMemoryPointBean.DeletePointData();
        // The count always equals the list size, so three points give num 3 together with those
        // three entries in sets.
        deletePointData.setNum(points.size());
        deletePointData.setSets(points);
        deleteMemoryPointBean.setData(deletePointData);
        String msg = JSON.toJSONString(deleteMemoryPointBean);
        model.deletePoints(msg);
    }

    /**
     * query memory points
     */
    public void queryMemoryPoints() {
        // The query uses the model's own device id rather than taking one from the caller.
        model.queryMemoryPoints(model.getDevId());
    }
}
