/*
 * Shows a device list in one of two modes chosen at construction: mType 1 gives each row an arrow,
 * and mType 2 gives each row a checkbox with a select button. Each row's name, icon and room are
 * looked up by device id in the home SDK's cached data, not taken from the bean. In choose mode,
 * taps add or remove beans in mCheckedData while checkedNum enforces a limit of three, with
 * already-related devices counting against it. mData is null until setData is called, so setData
 * must run before rows are bound or getDevId is used.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DevLinkListAdapter extends RecyclerView.Adapter<DevLinkListAdapter.ViewHolder> {
    /**
     * Values for mType; onCreateViewHolder passes mType on so each holder can toggle its arrow or
     * checkbox views.
     */
    public static final int LINK_CHOOSE = 2;
    public static final int LINK_LIST = 1;
    /**
     * Counts selections toward the limit of three, including already-related devices counted
     * when the data is set.
     */
    public int checkedNum;
    /**
     * Beans the user has picked; membership is tested with contains and remove, so it relies on
     * DevLinkBean equality.
     */
    public List<DevLinkBean> mCheckedData;
    public Context mContext;
    public List<DevLinkBean> mData;
    public int mType;

    public DevLinkListAdapter(Context context, int i) {
        this.mContext = context;
        this.mType = i;
        this.mCheckedData = new ArrayList();
    }

    /**
     * Returns null for a null bean or when the SDK cache has no device with that id.
     */
    private DeviceBean getDeviceBean(DevLinkBean devLinkBean) {
        if (devLinkBean != null) {
            return TuyaHomeSdk.getDataInstance().getDeviceBean(devLinkBean.getDevId());
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when no room is known, so callers test with
     * TextUtils.isEmpty.
     */
    private String getDeviceRoom(DevLinkBean devLinkBean) {
        RoomBean deviceRoomBean;
        if (devLinkBean != null && (deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devLinkBean.getDevId())) != null) {
            return deviceRoomBean.getName();
        }
        return "";
    }

    public List<DevLinkBean> getCheckedData() {
        return this.mCheckedData;
    }

    /**
     * Indexes mData directly, so it throws before setData or for a position out of range.
     */
    public String getDevId(int i) {
        return this.mData.get(i).getDevId();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<DevLinkBean> list = this.mData;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setData(List<DevLinkBean> list) {
        this.mData = list;
        // checkedNum restarts from the current selection size. For example, with one device
        // already picked and two related devices in the new list, it becomes 3 and no further pick
        // is allowed until one is unchecked.
        this.checkedNum = this.mCheckedData.size();
        if (list != null && this.mType == 2) {
            for (DevLinkBean bean : list) {
                if (bean != null && bean.isRelate()) {
                    this.checkedNum++;
                }
            }
        }
        // A full refresh, because both the rows and the counter may have changed.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final DevLinkBean devLinkBean = this.mData.get(i);
        DeviceBean deviceBean = getDeviceBean(devLinkBean);
        // A device missing from the cache leaves the row unbound, with no click listener attached.
        if (deviceBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(deviceBean.getIconUrl())) {
            // Fresco loads the icon URL with auto-playing animations; the icon is only set when
            // the URL is non-empty.
            AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setUri(deviceBean.getIconUrl()).setAutoPlayAnimations(true).build();
            viewHolder.icon.setController(build);
        }
        viewHolder.name.setText(deviceBean.getName());
        if (!TextUtils.isEmpty(getDeviceRoom(devLinkBean))) {
            viewHolder.room.setVisibility(0);
            viewHolder.room.setText(getDeviceRoom(devLinkBean));
        } else {
            viewHolder.room.setVisibility(8);
        }
        viewHolder.chooseBtn.setTag(devLinkBean);
        // The checkbox reflects mCheckedData, not isRelate, so a related device shows as disabled
        // and unchecked unless it was also picked.
        viewHolder.choose.setChecked(this.mCheckedData.contains(devLinkBean));
        int i2 = this.mType;
        // In choose mode, devices that are already related are disabled; setData adds them to
        // checkedNum. This leaves fewer of the three slots for new picks.
        if (i2 == 2 && devLinkBean != null) {
            viewHolder.chooseBtn.setEnabled(!devLinkBean.isRelate());
            viewHolder.choose.setEnabled(!devLinkBean.isRelate());
        }
        // A new listener is attached on every bind and captures this holder and bean, so the click
        // acts on the row as currently bound.
        viewHolder.chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Unchecking frees a slot: with checkedNum at 3, one uncheck brings it to 2 and
                // the next unchecked row can be picked.
                if (viewHolder.choose.isChecked()) {
                    viewHolder.choose.setChecked(false);
                    DevLinkListAdapter.this.mCheckedData.remove(devLinkBean);
                    DevLinkListAdapter.this.checkedNum--;
                } else if (DevLinkListAdapter.this.checkedNum < 3) {
                    viewHolder.choose.setChecked(true);
                    DevLinkListAdapter.this.mCheckedData.add(devLinkBean);
                    DevLinkListAdapter.this.checkedNum++;
                } else if (DevLinkListAdapter.this.checkedNum >= 3) {
                    ToastUtil5.showToast(DevLinkListAdapter.this.mContext, DevLinkListAdapter.this.mContext.getString(R.string.link_limit));
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching it, so RecyclerView can add the row
        // itself.
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.panel_link_list_item, viewGroup, false), this.mType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public CheckBox choose;
        public View chooseBtn;
        public SimpleDraweeView icon;
        public TextView name;
        public TextView room;

        public ViewHolder(View view, int i) {
            super(view);
            this.icon = (SimpleDraweeView) view.findViewById(R.id.sd_dev_icon);
            this.name = (TextView) view.findViewById(R.id.tv_dev_name);
            this.room = (TextView) view.findViewById(R.id.tv_dev_room);
            this.arrow = (ImageView) view.findViewById(R.id.iv_item_arrow);
            this.choose = (CheckBox) view.findViewById(R.id.cb_choose_dev);
            this.chooseBtn = view.findViewById(R.id.btn_choose_dev);
            // Any mType other than 1 or 2 leaves the layout's default visibility.
            if (i == 1) {
                this.arrow.setVisibility(0);
                this.choose.setVisibility(8);
                this.chooseBtn.setVisibility(8);
            } else if (i == 2) {
                this.arrow.setVisibility(8);
                this.choose.setVisibility(0);
                this.chooseBtn.setVisibility(0);
            }
        }
    }
}
