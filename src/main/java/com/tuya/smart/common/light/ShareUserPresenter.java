/*
 * Presenter behind the list of users things are shared with. Loading and deleting are delegated to
 * a ShareUserListPresenter built with this presenter's mHandler, and handleMessage maps messages
 * by their what code to a list update, an error toast or a reload after a deletion. A delete
 * passes through two dialogs: showDeleteDialog hands off to ShareUserDeleteListener, then
 * ShareUserDeleteConfirmListener, which calls deleteShareUser. The presenter stays on the SDK
 * event bus until onDestroy, and a LightReservedHolder event also reloads the list.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuya.smart.sharedevice.ui.UserShareDetailActivity;
import com.tuya.smart.sharedevice.view.ISharedSentView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

import java.util.ArrayList;

public class ShareUserPresenter extends BasePresenter {

    public ISharedSentView view;
    public Activity activity;
    public ShareUserListPresenter sharedUserPresenter;

    public ShareUserPresenter(Activity context, ISharedSentView view) {
        this.view = view;
        activity = context;
        sharedUserPresenter = new ShareUserListPresenter(context, mHandler);
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Static accessor that ShareUserDeleteListener uses to reach the Activity for its dialog and
     * strings.
     */
    public static Activity getActivity(ShareUserPresenter presenter) {
        return presenter.activity;
    }

    public void refreshUsers() {
        /**
         * To load users.
         *
         * 获取用户数据
         */
        sharedUserPresenter.loadUsers();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // shared user list loaded
            case 50: {
                Result result = (Result) msg.obj;
                view.finishLoad();
                // Unchecked cast: the result object is assumed to be an ArrayList of
                // SharedUserInfoBean.
                ArrayList<SharedUserInfoBean> users = (ArrayList<SharedUserInfoBean>) result.getObj();
                view.updateList(users);
            }
            break;

            // shared user list failed to load
            case -30: {
                Result result = (Result) msg.obj;
                view.finishLoad();
                view.reloadBaseView();
                ToastUtils.showToast(activity, result.error);
            }
            break;

            // shared user removed
            case 49: {
                // After a deletion the whole list is fetched again rather than the row being
                // removed locally.
                refreshUsers();
            }
            break;
        }
        // Every message, handled or not, is also passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter is torn down first, then the list presenter, and the bus registration
        // is dropped last.
        sharedUserPresenter.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(LightReservedHolder holder) {
        refreshUsers();
    }

    public void showDeleteDialog(final SharedUserInfoBean bean) {
        // The label falls back from remark name to user name to mobile. TextUtils.isEmpty treats
        // null and "" alike, so an empty remark name falls through to the user name.
        String name = bean.getRemarkName();
        if (TextUtils.isEmpty(name)) {
            name = bean.getUserName();
        }

        if (TextUtils.isEmpty(name)) {
            name = bean.getMobile();
        }

        // The dialog has an empty title and the chosen name as its message; its delete button only
        // opens the second confirmation.
        FamilyDialogUtils.showConfirmCancel(
                activity,
                "",
                name,
                activity.getString(R.string.operation_delete),
                activity.getString(R.string.cancel),
                new ShareUserDeleteListener(this, bean));
    }

    public void deleteShareUser(String id) {
        sharedUserPresenter.deleteUser(id);
    }

    public void openAddShareDevices() {
        Intent intent = new Intent(activity, AddShareDevicesActivity.class);
        intent.putExtra("intent action type", 4098);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    public void openUserShareDetail(SharedUserInfoBean infoBean) {
        //跳转到家庭分享的详情
        if (infoBean == null) {
            return;
        }
        Intent intent = new Intent(activity, UserShareDetailActivity.class);
        intent.putExtra("intent_share_username", infoBean.getRemarkName());
        // The member id is stored as a Long extra, so the detail screen has to read it with a long
        // getter.
        intent.putExtra("intent_share_relation_id", Long.valueOf(infoBean.getMemeberId()));
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

}
