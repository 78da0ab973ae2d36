// Device or group info screen (picture, name, room and its menu rows): opened from the header row of a device's or
// group's "more" screen with "intent_devid", the group id, the group flag and "extra_panel_name". Its presenter
// (DeviceGroupInfoPresenter) renames the device or group, changes its picture and its room from the rows.
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.DeviceGroupInfoPresenter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen is the view of its presenter: the presenter pushes rows, picture and room through the
 * IDevBaseInfoView methods below, and gets every tap, result and lifecycle end back from this
 * class.
 */
public class DevBaseInfoActivity extends AppCompatActivity implements IDevBaseInfoView {

    public TextView mNameTv;
    public TextView mLocationTv;
    public SimpleDraweeView mImage;
    public LinearLayout mMenu;
    public DeviceGroupInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_base_info);
        mNameTv = findViewById(R.id.tv_dev_base_info_name);
        mLocationTv = findViewById(R.id.tv_dev_base_info_location);
        mImage = findViewById(R.id.sdv_dev_base_info_img);
        mMenu = findViewById(R.id.ll_dev_base_info_menu);
        mNameTv.setText(getIntent().getStringExtra("extra_panel_name"));
        // The presenter gets the launch intent itself, so it reads the ids and flags from there
        // rather than from fields of this screen.
        mPresenter = new DeviceGroupInfoPresenter(this, getIntent(), this);
        // The listener is set before initDevice and the refreshes, so a name change reported while
        // they run still reaches the title. It shows the new name and rebuilds the rows, so their
        // values follow the rename.
        mPresenter.setDevInfoChangeListener(name -> {
            mNameTv.setText(name);
            mPresenter.refreshMenuList();
        });
        mPresenter.initDevice();
        // The picture takes the same onActionClicked path as the menu rows, with the picture's
        // view id as its target.
        mImage.setOnClickListener(v -> mPresenter.onActionClicked(R.id.sd_panel_base_info_dev_img));
        mPresenter.refreshMenuList();
        mPresenter.refreshDeviceInfo();
    }

    @Override
    public void updateData(ArrayList<MenuBean> list) {
        // The cast makes Java pick the List overload. Without it, an ArrayList argument resolves
        // to this same method, which would call itself until the stack overflows.
        updateData((List<MenuBean>) list);
    }

    /** One row per menu entry (title and value); a tap acts on the row's target id. */
    @Override
    public void updateData(List<MenuBean> list) {
        mMenu.removeAllViews();
        for (MenuBean bean : list) {
            TextView row = new TextView(this);
            // With a subtitle, two spaces join the parts: title "Name" and subtitle "Lamp" give
            // "Name  Lamp". A null subtitle shows the title alone.
            row.setText(bean.getSubTitle() == null ? bean.getTitle() : bean.getTitle() + "  " + bean.getSubTitle());
            if (bean.getData() != null && bean.getData().getTarget() != null) {
                // A target must be a decimal int, since it is read as a view id for
                // onActionClicked; parseInt throws on any other text. Rows without data or target
                // get no listener and do nothing when tapped.
                int target = Integer.parseInt(bean.getData().getTarget());
                row.setOnClickListener(v -> mPresenter.onActionClicked(target));
            }
            mMenu.addView(row);
        }
    }

    @Override
    public void updateDeviceImg(String devId, String url) {
        // Only the url is used. The device id is not checked against this screen's device.
        mImage.setImageURI(url);
    }

    @Override
    public void updateDeviceLocation(String location) {
        mLocationTv.setText(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can take what its own launches return, such as
        // IconChooseActivity's result code 8 with "url".
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, while the screen is still whole.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
