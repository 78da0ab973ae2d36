// Device or group info screen (picture, name, room and its menu rows): opened from the header row of a group's
// "more" screen with "intent_devid", the group id, the group flag and "extra_panel_name".
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.IDevBaseInfoView;

import java.util.ArrayList;
import java.util.List;

public class DevBaseInfoActivity extends AppCompatActivity implements IDevBaseInfoView {

    public TextView mNameTv;
    public TextView mLocationTv;
    public SimpleDraweeView mImage;
    public LinearLayout mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_base_info);
        mNameTv = findViewById(R.id.tv_dev_base_info_name);
        mLocationTv = findViewById(R.id.tv_dev_base_info_location);
        mImage = findViewById(R.id.sdv_dev_base_info_img);
        mMenu = findViewById(R.id.ll_dev_base_info_menu);
        mNameTv.setText(getIntent().getStringExtra("extra_panel_name"));
    }

    @Override
    public void updateData(ArrayList<MenuBean> list) {
        updateData((List<MenuBean>) list);
    }

    @Override
    public void updateData(List<MenuBean> list) {
        mMenu.removeAllViews();
        for (MenuBean bean : list) {
            TextView row = new TextView(this);
            row.setText(bean.getTitle());
            mMenu.addView(row);
        }
    }

    @Override
    public void updateDeviceImg(String devId, String url) {
        mImage.setImageURI(url);
    }

    @Override
    public void updateDeviceLocation(String location) {
        mLocationTv.setText(location);
    }
}
