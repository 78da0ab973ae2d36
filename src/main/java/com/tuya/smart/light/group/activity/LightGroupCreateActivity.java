/*
 * Runs a three-step wizard for creating a light group. Step 1 picks a room from mRoomAdapter, step
 * 2 picks devices and groups from that room in mDeviceAdapter, and step 3 takes a name and an icon
 * before saving through mPresenter. mStep holds the current step: the next button in onClick moves
 * it forward and onBackPressed moves it back, and each transition method restyles the step
 * indicator and switches which panels are visible. The ILightGroupView overrides receive the
 * areas, icons and button state that drive the screen, and initView must run before initData
 * because initData wires adapters and listeners onto the views that initView finds.
 */
package com.tuya.smart.light.group.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.LightGroupPresenter;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.GroupItem;
import com.tuya.smart.common.light.AreaItem;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.light.group.R;
import com.tuya.smart.light.group.adapter.LightGroupCreateAdapter;
import com.tuya.smart.light.group.adapter.LightGroupDeviceAdapter;
import com.tuya.smart.light.group.view.ILightGroupView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.button.ShadowButton;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ThemeColor;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LightGroupCreateActivity extends BaseActivity
        implements ILightGroupView, View.OnClickListener, LightGroupCreateAdapter.OnRoomItemClickListener, LightGroupDeviceAdapter.OnItemClickListener {

    /**
     * Current wizard step, 1 to 3. onClick and onBackPressed set it only after calling the
     * matching transition method, so the UI and the counter change together.
     */
    public int mStep = 1;
    public RecyclerView mRcv_rooms;
    public RecyclerView mRcv_devices;
    public ShadowButton mBtn_next;
    public ImageView mIv_add_step_icon;
    public TextView mTv_one_step;
    public TextView mTv_two_step;
    public TextView mTv_three_step;
    public View mV_one_step;
    public View mV_step_two;
    public EditText mEt_group_name;
    public NestedScrollView mScroll;
    public TextView mTv_add_step_tip;
    public TextView mTv_add_step_tip_desc;
    public View mLl_add_group_name_icon;
    public SimpleDraweeView mIv_groupIcon;
    /**
     * URL of the chosen icon in its "_open.png" form. While it is empty, refreshIcons may still
     * fill in the default icon, and showIconDialog preselects the default instead.
     */
    public String mSelectIcon = "";
    public LightGroupCreateAdapter mRoomAdapter;
    public LightGroupDeviceAdapter mDeviceAdapter;
    public LightGroupPresenter mPresenter;
    /**
     * Kept in a field so the dialog's own item listener can dismiss it after a pick.
     */
    public Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView look up views.
        setContentView(R.layout.light_group_activity_create);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        initToolbar();
        initView();
        initData();
    }

    /**
     * Returns true and shows a confirm-only dialog when the presenter reports the selected room as
     * full, so onClick stays on step 2. It relies on a room being selected, because
     * getSelectRoomCheckBean() is dereferenced directly.
     */
    private boolean groupLimit() {
        boolean isFull = mPresenter.isGroupFull(mRoomAdapter.getSelectRoomCheckBean().getRoomBean());
        if (isFull) {
            FamilyThemeDialogUtils.blackTheme().showSimpleConfirmDialog(this, getString(R.string.lighting_group_over_limit), "", getString(R.string.ty_confirm), new FamilyThemeDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });
        }
        return isFull;
    }

    private void initData() {
        mRcv_rooms.setLayoutManager(new LinearLayoutManager(this));
        mRcv_rooms.setFocusable(false);
        // Item spacing of 10dp, converted to pixels for the current screen density.
        mRcv_rooms.addItemDecoration(new LightGroupCreateAdapter.LightingSceneCreateDecoration(this, DensityUtils.dp2px(this, 10.0f)));
        mRoomAdapter = new LightGroupCreateAdapter(this);
        mRcv_rooms.setAdapter(mRoomAdapter);

        mRcv_devices.setLayoutManager(new LinearLayoutManager(this));
        mRcv_devices.setFocusable(false);
        // The device list reuses the room adapter's decoration class with tighter 8dp spacing.
        mRcv_devices.addItemDecoration(new LightGroupCreateAdapter.LightingSceneCreateDecoration(this, DensityUtils.dp2px(this, 8.0f)));
        mRoomAdapter.setItemClickListener(this);
        mDeviceAdapter = new LightGroupDeviceAdapter(this);
        mRcv_devices.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(this);
        mPresenter = new LightGroupPresenter(this, this);
        mPresenter.deselectAllItems();
        mPresenter.selectAllItems();
        mIv_groupIcon.setOnClickListener(this);

        mEt_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty name disables the button, so step 3 cannot save a blank name. Typing
                // enables it again.
                if (TextUtils.isEmpty(editable.toString())) {
                    disableButton();
                } else {
                    enableButton();
                }
            }
        });
        // Fires on every layout change of the button. It acts only while the name/icon panel is
        // visible (step 3), scrolling to the bottom and focusing the name field so the field stays
        // in view.
        mBtn_next.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mLl_add_group_name_icon.getVisibility() == View.VISIBLE) {
                    mScroll.fullScroll(View.FOCUS_DOWN);
                    mEt_group_name.requestFocus();
                }
            }
        });
    }

    private void initView() {
        setToolBarColor(Color.WHITE);
        setTitle(R.string.lighting_group_add_group);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        mRcv_rooms = (RecyclerView) findViewById(R.id.rcv_rooms);
        mRcv_devices = (RecyclerView) findViewById(R.id.rcv_devices);
        mBtn_next = (ShadowButton) findViewById(R.id.btn_next);
        mBtn_next.setOnClickListener(this);
        mIv_add_step_icon = (ImageView) findViewById(R.id.iv_add_step_icon);
        mTv_add_step_tip = (TextView) findViewById(R.id.tv_add_step_tip);
        mTv_add_step_tip_desc = (TextView) findViewById(R.id.tv_add_step_tip_desc);
        mLl_add_group_name_icon = findViewById(R.id.ll_add_group_name_icon);
        mIv_groupIcon = (SimpleDraweeView) findViewById(R.id.iv_groupIcon);
        mIv_groupIcon.setImageURI(Uri.parse("res:///" + R.drawable.light_group_step2_icon));
        mTv_one_step = (TextView) findViewById(R.id.tv_one_step);
        mTv_two_step = (TextView) findViewById(R.id.tv_two_step);
        mTv_three_step = (TextView) findViewById(R.id.tv_three_step);
        mV_one_step = findViewById(R.id.v_step_one);
        mV_step_two = findViewById(R.id.v_step_two);
        mEt_group_name = (EditText) findViewById(R.id.et_group_name);
        mScroll = (NestedScrollView) findViewById(R.id.scroll);
    }

    /**
     * Sends the typed name, the full item list from the device adapter and the selected room's id.
     * Which items count as selected is read by the presenter from that list.
     */
    private void save() {
        mPresenter.saveGroup(mEt_group_name.getText().toString(), mDeviceAdapter.getData(), mRoomAdapter.getSelectRoomCheckBean().getRoomBean().getRoomId());
    }

    /**
     * Tapping the icon only resets the presenter's model here. The picker itself is built in
     * showIconDialog.
     */
    private void showIcons() {
        mPresenter.resetModel();
    }

    /**
     * Marks step 1 done and switches from the room list to the device list. It then rebuilds the
     * device list from the room chosen in step 1.
     */
    private void stepOneToTwo() {
        mTv_one_step.setBackgroundResource(R.drawable.light_group_checked);
        mTv_one_step.setText("");
        mTv_two_step.setBackgroundResource(R.drawable.light_group_create_circle_selector);
        mTv_two_step.setTextColor(Color.WHITE);
        mV_one_step.setBackgroundColor(getResources().getColor(R.color.uispecs_primary_color));
        mIv_add_step_icon.setImageResource(R.drawable.light_group_step2_icon);
        mRcv_devices.setVisibility(View.VISIBLE);
        mRcv_rooms.setVisibility(View.GONE);
        mTv_add_step_tip.setText(R.string.lighting_group_choose_device);
        mTv_add_step_tip_desc.setText(R.string.lighting_group_choose_device_description);
        // Step 2 starts with the button disabled and dimmed. Only enableButton makes it clickable
        // again.
        mBtn_next.setEnabled(false);
        mBtn_next.setAlpha(0.7f);

        AreaItem areaItem = mRoomAdapter.getSelectRoomCheckBean();
        if (areaItem != null) {
            // Both lists are iterated directly, so the room must supply non-null device and group
            // lists.
            List<DeviceBean> deviceBeans = areaItem.getRoomBean().getDeviceList();
            List<GroupBean> groupBeans = areaItem.getRoomBean().getGroupList();
            List<GroupItem> items = new ArrayList<>();
            // item type: 0 for a device, 1 for a group
            for (DeviceBean bean : deviceBeans) {
                GroupItem item = new GroupItem();
                item.setDeviceBean(bean);
                item.setType(0);
                item.setDisplayOrder(bean.getDisplayOrder());
                items.add(item);
            }
            for (GroupBean bean : groupBeans) {
                GroupItem item = new GroupItem();
                item.setGroupBean(bean);
                item.setType(1);
                item.setDisplayOrder(bean.getDisplayOrder());
                items.add(item);
            }
            // Sorts ascending by display order. The explicit comparison avoids subtraction, whose
            // overflow would flip the sign for far-apart values. Collections.sort is stable, so
            // equal orders keep devices ahead of groups. For example, devices A(2) and B(1) plus
            // group G(1) are added as [A, B, G] and sort to [B, G, A].
            Collections.sort(items, new Comparator<GroupItem>() {
                @Override
                public int compare(GroupItem o1, GroupItem o2) {
                    return o1.getDisplayOrder() > o2.getDisplayOrder() ? 1 : (o1.getDisplayOrder() < o2.getDisplayOrder() ? -1 : 0);
                }
            });
            mDeviceAdapter.setData(items);
        }
    }

    /**
     * Returns from the naming panel to the device list. It first hides the keyboard, because the
     * name field is about to be hidden.
     */
    private void stepThreeToTwo() {
        hideInput();
        mTv_two_step.setBackgroundResource(R.drawable.light_group_create_circle_selector);
        mTv_two_step.setText("2");
        // Semi-transparent white (alpha 0x66), the inactive look for the step 3 circle.
        mTv_three_step.setTextColor(0x66ffffff);
        mTv_three_step.setBackgroundResource(R.drawable.light_group_circle);
        // Opaque dark gray, marking the connector after step 2 as not yet passed.
        mV_step_two.setBackgroundColor(0xff212121);
        mRcv_devices.setVisibility(View.VISIBLE);
        mLl_add_group_name_icon.setVisibility(View.GONE);
        mIv_add_step_icon.setVisibility(View.VISIBLE);
        mTv_add_step_tip.setVisibility(View.VISIBLE);
        mTv_add_step_tip_desc.setVisibility(View.VISIBLE);
        mBtn_next.setText(getString(R.string.next));
        // Refills an empty name with the default, so coming back to step 3 never starts blank.
        // setText also runs the text watcher.
        if (mEt_group_name.getText().toString().isEmpty()) {
            mEt_group_name.setText(R.string.lighting_group_default_name);
            enableButton();
        }
    }

    /**
     * Restores the room-selection look. The button is re-enabled because step 1 has no disabled
     * state.
     */
    private void stepTwoToOne() {
        mTv_one_step.setBackgroundResource(R.drawable.light_group_create_circle_selector);
        mTv_one_step.setText("1");
        mTv_two_step.setTextColor(0x66ffffff);
        mTv_two_step.setBackgroundResource(R.drawable.light_group_circle);
        mV_one_step.setBackgroundColor(0xff212121);
        mIv_add_step_icon.setImageResource(R.drawable.light_group_add_group_icon);
        mRcv_devices.setVisibility(View.GONE);
        mRcv_rooms.setVisibility(View.VISIBLE);
        mTv_add_step_tip.setText(R.string.lighting_group_choose_area);
        mTv_add_step_tip_desc.setText(R.string.lighting_group_choose_area_description);
        mBtn_next.setEnabled(true);
        mBtn_next.setAlpha(1f);
        mBtn_next.setText(getString(R.string.next));
    }


    /**
     * Marks step 2 done, hides the list and tips, shows the name/icon panel and relabels the
     * button Save. The enabled state carries over from step 2 until the name field's watcher
     * changes it.
     */
    private void stepTwoToThree() {
        mTv_two_step.setBackgroundResource(R.drawable.light_group_checked);
        mTv_two_step.setText("");
        mTv_three_step.setTextColor(Color.WHITE);
        mTv_three_step.setBackgroundResource(R.drawable.light_group_create_circle_selector);
        mV_step_two.setBackgroundColor(getResources().getColor(R.color.uispecs_primary_color));
        mRcv_devices.setVisibility(View.GONE);
        mLl_add_group_name_icon.setVisibility(View.VISIBLE);
        mIv_add_step_icon.setVisibility(View.GONE);
        mTv_add_step_tip.setVisibility(View.GONE);
        mTv_add_step_tip_desc.setVisibility(View.GONE);
        mBtn_next.setText(getString(R.string.save));
    }

    /**
     * Uses the same 0.7 alpha dimming as stepOneToTwo, so a disabled button looks the same however
     * it got disabled.
     */
    @Override
    public void disableButton() {
        mBtn_next.setEnabled(false);
        mBtn_next.setAlpha(0.7f);
    }

    @Override
    public void enableButton() {
        mBtn_next.setEnabled(true);
        mBtn_next.setAlpha(1f);
    }

    @Override
    public String getPageName() {
        return LightGroupCreateActivity.class.getName();
    }

    /**
     * getSystemService can return null, hence the guard before hiding the keyboard.
     */
    public void hideInput() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != m) {
            m.hideSoftInputFromWindow(mEt_group_name.getWindowToken(), 0);
        }
    }

    /**
     * Changes only the button label. The action actually taken on click is decided by
     * mPresenter.isInGroup() in onClick.
     */
    @Override
    public void joinGroup(boolean jumpSkip) {
        if (jumpSkip) {
            mBtn_next.setText(getString(R.string.lighting_group_join_the_group));
        } else {
            mBtn_next.setText(getString(R.string.next));
        }
    }

    /**
     * Only step 1 leaves the activity. Steps 2 and 3 each step back one stage instead.
     */
    @Override
    public void onBackPressed() {
        if (mStep == 1) {
            super.onBackPressed();
        } else if (mStep == 2) {
            stepTwoToOne();
            mStep = 1;
        } else if (mStep == 3) {
            stepThreeToTwo();
            mStep = 2;
        }
    }

    /**
     * Toggles the item at pos inside the adapter's own data list, then redraws the whole list.
     */
    @Override
    public void onChoose(int pos) {
        mPresenter.toggleItemSelection(mDeviceAdapter.getData(), pos);
        mDeviceAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Step 1 always moves to 2. On step 2, if the presenter reports isInGroup the group is
        // saved at once and the naming step is skipped; otherwise the room limit is checked and a
        // full room keeps the user on step 2. Step 3 saves.
        if (v.getId() == R.id.btn_next) {
            if (mStep == 1) {
                stepOneToTwo();
                mStep = 2;
            } else if (mStep == 2) {
                if (mPresenter.isInGroup()) {
                    save();
                } else {
                    if (groupLimit()) {
                        return;
                    }
                    stepTwoToThree();
                    mStep = 3;
                }
            } else if (mStep == 3) {
                save();
            }
        } else if (v.getId() == R.id.iv_groupIcon) {
            showIcons();
        }

    }

    /**
     * Forwards the closed item to the presenter to send its state.
     */
    @Override
    public void onClose(GroupItem pos) {
        mPresenter.sendItemState(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Marks the tapped room as the checked one in the room adapter.
     */
    @Override
    public void onItemClick(AreaItem areaItem) {
        mRoomAdapter.updateChecked(areaItem);
    }

    /**
     * Forwards the opened item to the presenter.
     */
    @Override
    public void onOpen(GroupItem pos) {
        mPresenter.selectItem(pos);
    }


    /**
     * Acts only while no icon is chosen yet. It takes the default icon's URL with every ".png"
     * replaced by "_open.png", so "a/b.png" becomes "a/b_open.png". The loop does not stop early,
     * so if several icons are default, the last one with a URL wins.
     */
    @Override
    public void refreshIcons(List<GroupIcon> icons) {
        if (TextUtils.isEmpty(mSelectIcon)) {
            for (GroupIcon icon : icons) {
                if (icon.isDefault()) {
                    if (!TextUtils.isEmpty(icon.getUrl())) {
                        mSelectIcon = icon.getUrl().replace(".png", "_open.png");
                        mIv_groupIcon.setImageURI(Uri.parse(mSelectIcon));
                    }
                }
            }
        }
    }

    @Override
    public void showAreas(List<AreaItem> areaItems) {
        mRoomAdapter.setData(areaItems);
    }

    @Override
    public void showIconDialog(final List<GroupIcon> icons) {
        List<ContentViewPagerBean> viewPagerBeans = new ArrayList<>();
        ContentViewPagerBean viewPagerBean = new ContentViewPagerBean();
        viewPagerBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_ICON);
        viewPagerBean.setTitle(getString(R.string.lighting_group_choose_icon));
        ContentTypeChooseImageBean chooseImageBean = new ContentTypeChooseImageBean();
        // With no icons, the presenter's selectAllItems is called, and the dialog still opens with
        // an empty image array.
        if (icons.isEmpty()) {
            mPresenter.selectAllItems();
        }
        // imageUris is index-aligned with icons, so a click position maps back to the same icon's
        // cloud key. Icons without a URL keep their slot as "".
        final String[] imageUris = new String[icons.size()];
        String defaultUri = "";
        for (int i = 0; i < icons.size(); i++) {
            if (!TextUtils.isEmpty(icons.get(i).getUrl())) {
                imageUris[i] = icons.get(i).getUrl().replace(".png", "_open.png");
                if (icons.get(i).isDefault()) {
                    defaultUri = imageUris[i];
                }
            } else {
                imageUris[i] = "";
            }
        }
        // Falls back to the first image when no icon is marked default. For example, [x.png, y.png
        // (default)] gives [x_open.png, y_open.png] with y_open.png as the default, while two
        // non-defaults give x_open.png.
        if (TextUtils.isEmpty(defaultUri) && imageUris.length > 0) {
            defaultUri = imageUris[0];
        }
        chooseImageBean.setImageUris(imageUris);
        chooseImageBean.setSelectedUris(imageUris);
        // A previously chosen icon takes priority over the default as the preselected image.
        chooseImageBean.setCurrentObject(TextUtils.isEmpty(mSelectIcon) ? defaultUri : mSelectIcon);
        chooseImageBean.setBig(true);
        chooseImageBean.setNeedColorFilter(false);
        viewPagerBean.setContentTypeViewBean(chooseImageBean);
        viewPagerBeans.add(viewPagerBean);
        if (!viewPagerBeans.isEmpty()) {
            mDialog = FamilyDialogUtils.showViewPagerDialog(this, viewPagerBeans, new FamilyDialogUtils.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The same position indexes both imageUris and icons, setting the shown image
                    // and the presenter's group tag together.
                    mSelectIcon = imageUris[position];
                    mIv_groupIcon.setImageURI(Uri.parse(mSelectIcon));
                    mPresenter.setGroupTag(icons.get(position).getCloudKey());
                    mDialog.dismiss();
                }
            }, ThemeColor.BLACK_VIEW_PAGER);
        }
    }

}
