// Panel "more" screen of a device or group: opened by the panels' "more" buttons (gotPanelMoreActivity) and the
// "panelAction" route's "gotoPanelMore" action; shows the panel's title and the menu list of that device or group.
// A mesh group's menu acts through the mesh group (MeshGroupPresenter).
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.GroupMorePresenter;
import com.tuya.smart.common.light.MeshGroupPresenter;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.adapter.ListAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen serves devices, plain groups and mesh groups. Only the presenter chosen in onCreate
 * differs, and every presenter drives the screen through IPanelMoreView.
 */
public class PanelMoreActivity extends AppCompatActivity implements IPanelMoreView {
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";
    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";

    public TextView mTitleTv;
    public RecyclerView mMenuList;
    public String mDevId;
    public long mGroupId;
    public int mMenuType;
    public PanelMorePresenter mPresenter;
    public ListAdapter mAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as an application
     * context from a route, because Android refuses to start an activity from there without a
     * task.
     */
    public static void gotPanelMoreActivity(Context context, int menuType, String devId, String title, long groupId) {
        Intent intent = new Intent(context, PanelMoreActivity.class);
        intent.putExtra(EXTRA_PANEL_MORE_TYPE, menuType);
        intent.putExtra(EXTRA_PANEL_DEV_ID, devId);
        intent.putExtra(EXTRA_PANEL_NAME, title);
        intent.putExtra(EXTRA_PANEL_GROUP_ID, groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_panel_more);
        Intent intent = getIntent();
        // When the extras are missing, the defaults are menu type 0 and group id -1. The -1 fails
        // the groupId > 0 check, so the screen treats the target as a device.
        mMenuType = intent.getIntExtra(EXTRA_PANEL_MORE_TYPE, 0);
        mDevId = intent.getStringExtra(EXTRA_PANEL_DEV_ID);
        mGroupId = intent.getLongExtra(EXTRA_PANEL_GROUP_ID, -1L);
        mTitleTv = findViewById(R.id.tv_panel_more_title);
        mTitleTv.setText(intent.getStringExtra(EXTRA_PANEL_NAME));
        mMenuList = findViewById(R.id.rv_panel_more_menu);
        mMenuList.setLayoutManager(new LinearLayoutManager(this));
        // Group id 12 with a mesh group gives MeshGroupPresenter; 12 with any other group gives
        // GroupMorePresenter; -1 or 0 gives PanelMorePresenter. All three fit the
        // PanelMorePresenter field.
        mPresenter = mGroupId > 0 ? (isMeshGroup() ? new MeshGroupPresenter(this, intent, this) : new GroupMorePresenter(this, intent, this))
                : new PanelMorePresenter(this, intent, this);
        mAdapter = new ListAdapter();
        // The adapter gets the presenter's delegates and is attached before initData. Any
        // updateMenuList call made while initData runs then finds an adapter that can draw every
        // row type.
        mAdapter.setDelegates(new ArrayList<BaseUIDelegate>(mPresenter.getListDelegates()));
        mMenuList.setAdapter(mAdapter);
        mPresenter.initData();
    }

    /**
     * A group of a Bluetooth or SIG mesh (it carries its mesh's id) has the mesh group's menu actions; a Zigbee group
     * (type 2, it carries its gateway's id) has the light group's.
     */
    private boolean isMeshGroup() {
        // The group is read from the SDK's local data. An unknown id gives null, and the group is
        // not treated as mesh.
        GroupBean group = TuyaLightSdk.getDataInstance().getGroupBean(mGroupId);
        // Mesh id "m1" with type 0 gives true. Type 2 gives false even with a mesh id, and an
        // empty or null mesh id gives false.
        return group != null && !TextUtils.isEmpty(group.getMeshId()) && group.getType() != 2;
    }

    @Override
    public void updateMenuList(List<IUIItemBean> items) {
        // The presenter sends the whole list each time. The adapter replaces its rows and notifies
        // the list.
        mAdapter.updateDataNotify(items);
    }

    @Override
    public void updateTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void finishActivity() {
        // Lets the presenter close this screen without holding the activity itself.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the presenter opened go back to it, so each presenter type handles
        // its own request codes.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
