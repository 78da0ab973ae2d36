/*
 * Connects an accessory model to its view. The presenter builds the model with its own handler,
 * and the load and refresh calls start model requests. Results come back as handler messages,
 * which are routed to the matching view callbacks.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.light.manage.mvp.model.IAccessoryModel;
import com.tuya.smart.light.manage.mvp.view.IAccessoryView;

import java.util.List;

public class AccessoryPresenter extends BasePresenter {

    public IAccessoryModel model;
    public IAccessoryView view;

    public AccessoryPresenter(Context context, IAccessoryView o) {
        super(context);
        view = o;
        // The model gets mHandler, so its replies arrive in handleMessage on that handler's
        // thread.
        model = new AccessoryModelImpl(context, mHandler);
    }

    private static final int REQUEST_DEFAULT_LIST = 1;
    private static final int REQUEST_DATA = 2;
    private static final int REQUEST_DATA_ERROR = 4;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_DEFAULT_LIST:
                // Each case expects msg.obj to be a Result, and the two list cases cast its
                // payload to a raw List.
                Result result5 = (Result) msg.obj;
                view.requestDefaultListSuccess((List) result5.getObj());
                break;
            case REQUEST_DATA:
                Result result = (Result) msg.obj;
                view.refreshDataSuccess((List) result.getObj());
                break;
            case REQUEST_DATA_ERROR:
                Result result1 = (Result) msg.obj;
                view.error(result1.error);
                break;
        }

        // Messages handled above are still passed on to the base handler afterwards.
        return super.handleMessage(msg);
    }

    public void loadDefaultList() {
        model.requestDefaultList();
    }

    public void refreshList() {
        model.refreshData();
    }
}
