// Screen of the "dev_share_edit" route: the users a device is shared with (a tap asks to end that user's share)
// and an add button that opens the add-person screen; the device's share type may open that screen at once.
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DeviceShareUserPresenter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.view.IDevShareEditView;

import java.util.List;

public class DevShareEditActivity extends BaseActivity implements IDevShareEditView {
    public DeviceShareUserPresenter presenter;
    public LinearLayout mUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_dev_share_edit);
        initToolbar();
        setTitle(R.string.menu_title_share);
        mUserList = findViewById(R.id.share_user_list);
        presenter = new DeviceShareUserPresenter(this, this);
        findViewById(R.id.share_add_user).setOnClickListener(v -> presenter.startShareActivity(false));
        presenter.loadShareUsers();
        presenter.handleShareTypeIntent();
    }

    @Override
    public void updateShareList(List<SharedUserInfoBean> list) {
        mUserList.removeAllViews();
        for (SharedUserInfoBean user : list) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.share_item_row, mUserList, false);
            row.setText(shownName(user));
            row.setOnClickListener(v -> presenter.confirmDeleteUser(user));
            mUserList.addView(row);
        }
    }

    /** Remark name, else user name, else phone number. */
    private static String shownName(SharedUserInfoBean user) {
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            return user.getRemarkName();
        }
        return TextUtils.isEmpty(user.getUserName()) ? user.getMobile() : user.getUserName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
