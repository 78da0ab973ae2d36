/*
 * A presenter for the device-link screen. save checks the selection, shows a progress dialog and
 * asks DevLinkModel2 to save. searchDevLinks asks it to query. The model answers through mHandler,
 * and handleMessage turns its codes into UI actions: 2 updates the list, 1 shows an error, 3 hides
 * the dialog and shows an error, and 4 hides the dialog and closes the screen with a result. The
 * context must be an Activity for the close to work.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

public class DevLinkPresenter extends BasePresenter {

    public DevLinkModel2 model;

    public IDevLinkView view;
    public Context context;

    public DevLinkPresenter(Context context, IDevLinkView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new DevLinkModel2(context, mHandler);
    }

    /**
     * Returns true for any menu id other than action_done, and does nothing for them. It returns
     * false only when action_done is pressed with an empty list.
     */
    public boolean save(int menuId, String roomId, List<DevLinkBean> list) {
        if (menuId == R.id.action_done) {
            if (list.size() <= 0) {
                ToastUtil5.showToast(context, context.getString(R.string.group_add_no_devices_selected));
                return false;
            }
            // The dialog stays up until code 3 or 4 arrives in handleMessage.
            ProgressDialogHelper.showMessage(context, context.getString(R.string.save) + "...");
            model.saveDevLinks(roomId, list);
        }
        return true;
    }

    public final void finishWithUpdate(boolean isUpdate) {
        // The cast makes an Activity context a precondition. Any other context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        Intent intent = activity.getIntent();
        // Reuses the activity's launching intent as the result data, adding the isUpdate flag.
        intent.putExtra("isUpdate", isUpdate);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // msg.obj must be a Result whose getObj holds a List<DevLinkBean>. The cast is
                // unchecked.
                view.updateData((List<DevLinkBean>) ((Result) msg.obj).getObj());
                break;
            case 1:
                ToastUtil5.showError(context, ((Result) msg.obj).getError());
                break;
            case 3:
                ProgressDialogHelper.dismiss();
                ToastUtil5.showError(context, ((Result) msg.obj).getError());
                break;
            case 4:
                ProgressDialogHelper.dismiss();
                finishWithUpdate(true);
                break;
        }
        // Every code, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    public void searchDevLinks(String q) {
        model.queryDevLinks(q);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is torn down before the model.
        model.onDestroy();
    }
}
