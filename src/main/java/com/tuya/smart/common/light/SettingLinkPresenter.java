/*
 * Connects the link-settings view to a DeviceLinkModel, which reports back by posting Messages to
 * this presenter's handler. updateLink asks the model for dp info, and onLinkActionDone saves link
 * conditions. handleMessage routes each reply by its what code to a toast, to the view, or to
 * closing the screen.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.ISettingLinkView;

import java.util.HashMap;
import java.util.Map;

public class SettingLinkPresenter extends BasePresenter {
    public Context context;
    public DeviceLinkModel model;
    public ISettingLinkView view;


    public SettingLinkPresenter(Context context, ISettingLinkView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets mHandler, so its replies land in handleMessage.
        model = new DeviceLinkModel(context, mHandler);
    }

    public void updateLink(String devId, String pk) {
        model.loadDpInfo(devId, pk);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil5.showError(context, ((Result) msg.obj).getError());
                break;
            case 2:
                view.updateData((LinkInfoBean) ((Result) msg.obj).getObj());
                break;
            // Codes 3 and 4 both close the progress dialog opened by onLinkActionDone: code 3 then
            // shows an error toast, and code 4 finishes the Activity.
            case 3:
                ProgressDialogHelper.dismiss();
                ToastUtil5.showError(context, ((Result) msg.obj).getError());
                break;
            case 4:
                ProgressDialogHelper.dismiss();
                ((Activity) context).finish();
                break;
            case 5:
                Result result = (Result) msg.obj;
                view.updateDpNames((HashMap<String, String>) result.getObj());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * 处理保存
     */
    public boolean onLinkActionDone(int id, String devId, String mDpId, Map<String, String> conditions) {
        // Returns true for every id, handled or not. Only the done action saves, and an empty
        // conditions map shows a message instead of calling the model.
        if (id == R.id.action_done) {
            if (!conditions.isEmpty()) {
                ProgressDialogHelper.showMessage(context, context.getString(R.string.save) + "...");
                // Conditions go to the model as one JSON object string, for example {"a":"1"}.
                model.renameDevice(devId, mDpId, JSON.toJSONString(conditions));
            } else {
                ToastUtil5.showMessage(context, context.getString(R.string.link_save_empty));
            }
        }
        return true;
    }
}
