/*
 * Base screen for camera settings lists. On creation it settles the device id from saved state or
 * the launching intent, then inflates either a layout from the subclass or the default list
 * layout. It then sets up the toolbar and a vertical RecyclerView backed by the shared multi-type
 * adapter. Subclasses supply the title and may supply a layout id, and callers of the
 * IBaseListView methods push rows through updateSettingList. The activity registers itself with
 * ActivityStack2 in onCreate and removes itself in onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.ActivityStack2;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {
    public CameraSettingCommonRecycleAdapter mAdapter;
    public String mDevId;
    public RecyclerView rv;
    /**
     * True between onResume and onPause, and false otherwise.
     */
    public boolean isFront;

    /**
     * Does nothing by default; subclasses override it to react to seek bar progress.
     */
    @Override
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored id can still be replaced in checkDevId when the intent carries a camera
        // extra.
        if (null != savedInstanceState) {
            mDevId = savedInstanceState.getString("devId");
        }

        int contentViewId = getContentViewId();
        // -1 is the sentinel for "no custom layout", so the default list layout is used.
        int layoutId = contentViewId == -1 ? R.layout.camera_activity_base_list : contentViewId;
        ActivityStack2.pushActivity(this);
        setContentView(layoutId);
        // Runs after setContentView and before initView; the device checks can finish the activity
        // before the list is set up.
        checkDevId();
        initTitleBar();
        // Must follow setContentView because it looks up rv_common_list, so a custom layout must
        // contain that id.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack2.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    /**
     * Handles three cases. With no id and no intent, it calls exit and finishes this activity.
     * With no id and no camera extra, it calls only ActivityStack2.exit. When the extra is
     * present, it overrides mDevId, and the activity exits and finishes if the SDK has no device
     * bean for that id.
     */
    private void checkDevId() {
        Intent intent = getIntent();
        if ((null == mDevId) && (null == intent)) {
            ActivityStack2.exit();
            this.finish();
        } else if (null == mDevId && intent.getStringExtra("extra_camera_uuid") == null) {
            ActivityStack2.exit();
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityStack2.exit();
                this.finish();
            }
        }
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }

    /**
     * Subclasses return a layout id here to replace the default; -1 keeps the default.
     */
    public int getContentViewId() {
        return -1;
    }

    public abstract String getActivityTitle();

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        // Replaces the whole list and redraws every row, with no diffing.
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        ActivityNavigator.startActivity(this, intent, 0, 0, false);
    }

    @Override
    public String getPageName() {
        return "BaseListActivity";
    }
}
