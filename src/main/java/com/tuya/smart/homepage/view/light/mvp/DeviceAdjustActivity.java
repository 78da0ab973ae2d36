/*
 * Shows rooms as expandable header rows with their devices and groups listed under them, and lets
 * the user drag an item under another room's header to move it there. The presenter loads the list
 * and delivers it through getCurrentDeviceList. The first delivery builds the adapter and the drag
 * wiring, and later deliveries replace the data and expand the chosen room again. After each save,
 * the adapter's oldDatas snapshot is either advanced to the current list or copied back over it.
 * Leaving the screen returns whether any save succeeded.
 */
package com.tuya.smart.homepage.view.light.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.DeviceAdjustPresenter;
import com.tuya.smart.common.light.DraggableController;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.homepage.view.light.R;
import com.tuya.smart.homepage.view.light.adapter.ItemDragAndSwipeCallback;
import com.tuya.smart.homepage.view.light.adapter.listener.OnItemDragListener;
import com.tuya.smart.homepage.view.light.bean.ItemBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdjustActivity extends BaseActivity implements IDeviceAdjustView, SubTypeAdapter.OnItemClickListener {

    public RecyclerView mRecyclerView;
    public DeviceAdjustAdapter mAdapter;
    public DeviceAdjustPresenter mPresenter;
    /**
     * Becomes true only in saveDataSuccess and is handed back to the caller in onBackPressed.
     */
    public boolean isChanged;
    /**
     * Index of the header row that is toggled after each load. It comes from the launching intent
     * and can be reassigned when a reload follows a group removal.
     */
    public int currentRoomPosition;
    /**
     * -1 means no removal is pending. onRemoveGroup sets it so that the next reload can find that
     * room's new index.
     */
    public long delBelongRoomId = -1L;
    /**
     * Adapter position recorded when a drag starts. It is compared in onItemDragEnd so that a drop
     * back on the same row saves nothing.
     */
    public int dragStartPos;

    @Override
    public String getPageName() {
        return DeviceAdjustActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_light_activity_device_adjust);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        // Defaults to 0, so the first row is toggled when the caller passes no position.
        currentRoomPosition = getIntent().getIntExtra("currentRoomPosition", 0);
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.ty_light_lamp_management);
        mRecyclerView = findViewById(R.id.rv_room_list);
        mPresenter = new DeviceAdjustPresenter(this, this);
        // The adapter is not created here. mAdapter stays null until the first list reaches
        // getCurrentDeviceList, and that method builds it there.
        mPresenter.loadData();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Sort changes are applied before the screen closes, so they are sent even when no
                // single drag was saved.
                mPresenter.applySortChange();
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 388 carries the isChanged flag back to the caller; it is set before the
        // base handler finishes the screen, as finishing sends the result then.
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        setResult(388, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Runs once, from the first getCurrentDeviceList call, after mAdapter is assigned. It wires
     * the drag callbacks, attaches an ItemTouchHelper that starts drags from the item_iv_drag
     * handle, and then toggles the starting room.
     */
    private void initAdapter() {
        DraggableController draggableController = mAdapter.getDraggableController();
        draggableController.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                dragStartPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(final RecyclerView.ViewHolder viewHolder, final int pos) {
                // A drop at the start position is a no-op, so no save request goes out.
                if (dragStartPos == pos){
                    return;
                }
                List<ItemBean> datas = mAdapter.getData();
                // Rejects a drop position of -1 or one past the end of the flat list before any
                // indexing.
                if (pos == -1 || mAdapter.getData().size() <= pos) {
                    return;
                }
                ItemBean itemBean = mAdapter.getData().get(pos);
                ItemBean oldItemBean = null;
                if (mAdapter.getOldDatas().size() > pos) {
                    oldItemBean = mAdapter.getOldDatas().get(pos);
                }
                // walk upwards to the room header the item was dropped under
                for (int i = pos - 1; i >= 0; --i) {
                    // Rows with a positive room id are treated as room headers. Item rows above
                    // the drop point are skipped until the nearest header is found.
                    if (datas.get(i).getRoomId() > 0) {
                        int subPos = -1;
                        if(itemBean.getData() != null) {
                            // The item is detached from its old room's sub list, matched by the
                            // room id it still carries. For that reason this must run before
                            // setRoomId overwrites that id.
                            for (ItemBean data : datas) {
                                if (data.getRoomId() == itemBean.getData().getRoomId()) {
                                    data.getSubItem().remove(itemBean);
                                }
                            }
                            itemBean.getData().setRoomId(datas.get(i).getRoomId());
                        } else if (itemBean.getGroupBean() != null) {
                            for (ItemBean data : datas) {
                                if (data.getRoomId() == itemBean.getGroupBean().getRoomId()) {
                                    data.getSubItem().remove(itemBean);
                                }
                            }
                            itemBean.getGroupBean().setRoomId(datas.get(i).getRoomId());
                        }
                        // A collapsed header has no child rows in the flat list. The item is put
                        // first in its sub list, its loose row is removed, and the header is
                        // expanded, which re-inserts every child including this one.
                        if (!datas.get(i).isOpen()) {
                            datas.get(i).getSubItem().add(0, itemBean);
                            datas.remove(itemBean);
                            mAdapter.changeItemStatus(i);
                            subPos = 0;
                        } else {
                            // Index inside the room equals the distance below the header. Example:
                            // header at 3 and drop at 4 gives 4 - 3 - 1 = 0, the first slot.
                            subPos = pos - i - 1;
                            datas.get(i).getSubItem().add(subPos, itemBean);
                        }
                        // Posting defers the full refresh until after the drag-end callback has
                        // returned, instead of rebinding inside it.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        // Persists the new room id and the index within that room for whichever
                        // kind of item was moved.
                        if(itemBean.getData() != null) {
                            mPresenter.saveDeviceProperty(itemBean.getData().getRoomId(), itemBean.getData().getDevId(), subPos);
                        } else if(itemBean.getGroupBean() != null) {
                            mPresenter.saveGroupProperty(itemBean.getGroupBean().getRoomId(), itemBean.getGroupBean().getId(), subPos);
                        }
                        // Only the nearest header above the drop point is used.
                        break;
                    }
                }
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(draggableController);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        draggableController.attachDragHelper(itemTouchHelper, R.id.item_iv_drag, false);
        mAdapter.changeItemStatus(currentRoomPosition);
    }

    @Override
    public void getCurrentDeviceList(List<ItemBean> result) {
        // The first delivery creates the adapter. Every later delivery reuses it and replaces both
        // the live list and the snapshot.
        if (mAdapter == null) {
            mAdapter = new DeviceAdjustAdapter(this, result);
            initAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        } else {
            // After a group removal, the expanded room is located again by id, because indexes
            // shift on reload. If several rows match, the last one wins.
            if(delBelongRoomId != -1L) {
                for (int i = 0; i < result.size(); i++) {
                    if(delBelongRoomId == result.get(i).getRoomId()){
                        currentRoomPosition = i;
                    }
                }
            }
            // Live data and the snapshot are both reset to the new list before the toggle.
            // changeItemStatus edits both, so they must start out equal.
            mAdapter.setData(result);
            mAdapter.setOldDatas(result);
            mAdapter.changeItemStatus(currentRoomPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void saveDataFailure(String msg) {
        // Reverts the visible list to the last snapshot, undoing the move that failed to save.
        ToastUtil5.showToast(this, msg);
        List<ItemBean> oldDatas = mAdapter.getOldDatas();
        mAdapter.setData(oldDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveDataSuccess() {
        // The current list becomes the new snapshot that later failures roll back to.
        isChanged = true;
        mAdapter.setOldDatas(mAdapter.getData());
    }

    @Override
    public void onClose(ItemBean sub) {
        mPresenter.disableItem(sub);
    }

    @Override
    public void onOpen(ItemBean sub) {
        mPresenter.enableItem(sub);
    }

    @Override
    public void onNameClick(ItemBean item) {
        mPresenter.renameItem(item);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(ItemBean item) {
        // An analytics event is reported before the delete request is passed to the presenter.
        AnalysisWrapper.getInstance().reportEvent("ty_qKNemx956BHpHoy3YBtahpWwV8vcrHyW");
        mPresenter.deleteItem(item);
    }

    @Override
    public void onRemoveDevice(String devId) {
        // Only the outer list is new. The ItemBean objects are shared with the adapter, so
        // removing from a sub list below changes the adapter's own rows.
        List<ItemBean> datas = new ArrayList<>();
        datas.addAll(mAdapter.getData());
        int removePos = -1;
        for (int i = 0; i < datas.size(); i++) {
            DeviceBean deviceBean = datas.get(i).getData();
            List<ItemBean> subList = datas.get(i).getSubItem();
            // Every row scanned before the match has a matching device removed from its sub list,
            // at most one per row.
            if(subList != null && subList.size() > 0) {
                int removeSubPos = -1;
                for (int i1 = 0; i1 < subList.size(); i1++) {
                    DeviceBean deviceBean1 = subList.get(i1).getData();
                    if(deviceBean1 != null && deviceBean1.getDevId().equals(devId)) {
                        removeSubPos = i1;
                        break;
                    }
                }
                if(removeSubPos != -1) {
                    subList.remove(removeSubPos);
                }
            }
            // The scan stops at the first row whose own device matches. If no row matches, the
            // adapter is left unrefreshed even if a sub list changed.
            if (deviceBean != null && deviceBean.getDevId().equals(devId)) {
                removePos = i;
                break;
            }
        }
        if (removePos != -1) {
            datas.remove(removePos);
            mAdapter.setData(datas);
            mAdapter.setOldDatas(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoveGroup(long groupId, List<String> devList, long roomId) {
        // Records the group's room so the reload that follows can expand that room again.
        delBelongRoomId = roomId;
        mPresenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only if onCreate got far enough to create it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

}
