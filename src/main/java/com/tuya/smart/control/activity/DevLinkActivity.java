// Linked-switch screen of a device (the panel "more" menu's link row): the devices linked with it (a tap opens the
// dp link settings with that device), an add button that opens the chooser, and a long press on a row that asks to
// end that device's link.
package com.tuya.smart.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DevLinkPresenter2;
import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.DevLinkListAdapter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Implements IDevLinkView so the presenter can push the linked devices through updateData and the
 * parent device id through updateHead.
 */
public class DevLinkActivity extends BaseActivity implements IDevLinkView {
    public static final String EXTRA_DEV_ID = "devId";
    /**
     * Request code of the chooser; onActivityResult reloads only for results carrying it.
     */
    private static final int REQUEST_CHOOSE = 1;
    public DevLinkPresenter2 presenter;
    public DevLinkListAdapter adapter;
    public RecyclerView mList;
    public TextView mHead;
    public String mDevId;

    public static void actionStart(Context context, String devId) {
        context.startActivity(new Intent(context, DevLinkActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_activity_dev_link);
        initToolbar();
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        mHead = findViewById(R.id.control_link_head);
        mList = findViewById(R.id.control_link_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DevLinkListAdapter(this, DevLinkListAdapter.LINK_LIST);
        mList.setAdapter(adapter);
        // Click listeners are set on each row as it attaches rather than in the adapter. Each
        // lambda looks up the row's adapter position when it fires, so a row recycled to another
        // position acts on its current item.
        mList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // The settings screen gets two ids: this device's id under EXTRA_DEV_ID and the
                // tapped row's device id under EXTRA_LINK_DEV_ID.
                row.setOnClickListener(v -> startActivity(new Intent(DevLinkActivity.this, SettingLinkActivity.class)
                        .putExtra(EXTRA_DEV_ID, mDevId)
                        .putExtra(SettingLinkActivity.EXTRA_LINK_DEV_ID, adapter.getDevId(mList.getChildAdapterPosition(v)))));
                // Returning true consumes the long press, so the row's click does not also fire.
                row.setOnLongClickListener(v -> {
                    confirmDelete(mList.getChildAdapterPosition(v));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        // Created before loadLinks, whose results come back into this activity through updateData
        // and updateHead.
        presenter = new DevLinkPresenter2(this, this);
        findViewById(R.id.control_link_add).setOnClickListener(v -> startActivityForResult(
                new Intent(this, DevLinkChooseActivity.class).putExtra(EXTRA_DEV_ID, mDevId), REQUEST_CHOOSE));
        presenter.loadLinks(mDevId);
    }

    /**
     * Deletion waits for the user to confirm, and cancel does nothing. The position captured at
     * long-press time is passed to the presenter together with mDevId.
     */
    private void confirmDelete(int position) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.link_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.deleteLink(position, mDevId);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void updateData(List<DevLinkBean> list) {
        adapter.setData(list);
    }

    @Override
    public void updateHead(String parentId) {
        // The head shows the parent's name from the SDK's cached devices, or empty text when that
        // id is not cached.
        DeviceBean parent = TuyaHomeSdk.getDataInstance().getDeviceBean(parentId);
        mHead.setText(parent == null ? "" : parent.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the chooser returns RESULT_OK with isUpdate set to true.
        // Anything else, such as backing out of the chooser, leaves the list as it is.
        if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null && data.getBooleanExtra("isUpdate", false)) {
            presenter.loadLinks(mDevId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
