/*
 * Presenter for a screen of device links. It builds a DevLinkModel around the presenter's handler
 * and passes load, delete and count requests to that model. Results come back as messages to the
 * same handler, and handleMessage turns them into view updates or error toasts. onDestroy first
 * runs the base teardown and then releases the model.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

public class DevLinkPresenter2 extends BasePresenter {
    public Context context;
    public IDevLinkView view;
    public DevLinkModel model;

    public DevLinkPresenter2(Context context, IDevLinkView view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter; the model posts its replies to it, which sends the
        // results into handleMessage below.
        model = new DevLinkModel(context, mHandler);
    }

    public void deleteLink(int type, String parentId) {
        model.removeDevLink(type, parentId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 2 updates the list and, when the list is not empty, shows the first link's
            // parent id as the header; an empty list leaves the header alone.
            case 2:
                List<DevLinkBean> linkBeanList = (List) ((Result) msg.obj).getObj();
                view.updateData(linkBeanList);
                if (linkBeanList.size()>0){
                    view.updateHead(linkBeanList.get(0).getParentId());
                }

                break;
            case 1:
                // Codes 1 and 3 both carry a Result, and its error text is shown as a toast.
                ToastUtils.showToastText(context, ((Result) msg.obj).getError());
                break;
            case 4:
                // Code 4 only refreshes the list and does not change the header.
                List<DevLinkBean> linkBeanList2 = (List) ((Result) msg.obj).getObj();
                view.updateData(linkBeanList2);
                break;
            case 3:
                ToastUtils.showToastText(context, ((Result) msg.obj).getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void loadLinks(String id) {
        model.loadDevLinks(id);
    }

    public int getLinkCount() {
        return model.getDevLinkCount();
    }
}
