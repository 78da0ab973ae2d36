// Screen of the users this account shares devices with: a tap opens that user's share, a long press asks to end
// all of it, and the add button starts a new share.
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ShareUserPresenter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.view.ISharedSentView;

import java.util.ArrayList;

public class SharedUsersActivity extends BaseActivity implements ISharedSentView {
    public ShareUserPresenter presenter;
    public LinearLayout mUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_dev_share_edit);
        initToolbar();
        setTitle(R.string.menu_title_share);
        mUserList = findViewById(R.id.share_user_list);
        presenter = new ShareUserPresenter(this, this);
        findViewById(R.id.share_add_user).setOnClickListener(v -> presenter.openAddShareDevices());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshUsers();
    }

    /** The list has no pull-to-refresh to stop. */
    @Override
    public void finishLoad() {
    }

    @Override
    public void updateList(ArrayList<SharedUserInfoBean> users) {
        mUserList.removeAllViews();
        for (SharedUserInfoBean user : users) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.share_item_row, mUserList, false);
            row.setText(TextUtils.isEmpty(user.getRemarkName()) ? user.getUserName() : user.getRemarkName());
            row.setOnClickListener(v -> presenter.openUserShareDetail(user));
            row.setOnLongClickListener(v -> {
                presenter.showDeleteDialog(user);
                return true;
            });
            mUserList.addView(row);
        }
    }

    /** A failed load leaves an empty list. */
    @Override
    public void reloadBaseView() {
        mUserList.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
