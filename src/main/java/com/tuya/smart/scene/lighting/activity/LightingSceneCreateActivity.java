/*
 * Runs a three-step flow for building a lighting scene. Step one picks a room, step two gives each
 * light device or group in it a function or a situation, and step three sets a name and an icon.
 * When the presenter calls showEditView, the same screen shows an existing scene without the step
 * bar. The presenter loads rooms, rows and function lists and does preview, save and delete,
 * calling back through the view methods implemented here. mStep records the current step, and
 * onBackPressed walks it backwards. Picking a row stores it in mSelectItem and opens a sliding
 * drawer whose pager showFunctions rebuilds; saveAction then turns the drawer's choice into an
 * action for the presenter.
 */
package com.tuya.smart.scene.lighting.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.common.light.LightingScenePresenter2;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.DeviceStateCodec;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneCreateAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSelectAdapter;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;
import com.tuya.smart.scene.lighting.view.ClickableSlidingDrawer;
import com.tuya.smart.scene.lighting.view.ILightingSceneCreateView;
import com.tuya.smart.scene.lighting.view.LightingLinearLayoutManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ThemeColor;
import com.tuya.smart.uispecs.component.progress.SceneLightingProgressView;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe scene Add
 **/
public class LightingSceneCreateActivity extends BaseActivity implements ILightingSceneCreateView, LightingSceneCreateAdapter.OnRoomItemClickListener, View.OnClickListener, LightingSceneDeviceAdapter.OnItemAddClickListener, TextWatcher, SceneLightingProgressView.OnSceneLightingListener {

    public SimpleDraweeView mSdv_sceneIcon;
    public NestedScrollView mScroll;
    public View mLl_steps;
    public TextView mTv_one_step;
    public TextView mTv_two_step;
    public TextView mTv_three_step;
    public View mV_one_step;
    public View mV_step_two;
    public View mLl_add_scene_name_icon;
    public View mLl_step_2;
    public View mFl_btn_next;
    public View mFl_btn_finish;
    public TextView mTv_add_step_tip;
    public View mLl_edit_name;
    public View mTv_set_scene_name;
    public View mTv_preview;
    public EditText mEt_scene_name;
    public RecyclerView mRcv_rooms;
    public RecyclerView mRcv_devices;
    public View mLl_edit_bottom;
    public View tv_preview_edit;
    public View mFl_grey;
    public View btn_next_step_2;
    public PagerTab mPt_scene;
    public ViewPager mVp_scene;
    public View mView_shadow_line;
    public ClickableSlidingDrawer mSlidingdrawer;
    public View mTv_cancel;
    public View mBtn_save;
    public View btn_finish;
    public View mBtn_next;
    public FrameLayout mFl_add_scene_icon;
    /**
     * Page of the drawer pager that saveAction reads the choice from; set on page change and
     * refreshed from the adapter when saving.
     */
    public Fragment mCurrentFragment;
    public View mFl_loading;
    public View mV_tab_mask;
    public View mBtn_edit_save;
    /**
     * Id of the room the scene belongs to, stored as text. It is null until a room is chosen or
     * showEditView runs, and it is emptied by stepTwoToOne. Each action's extra properties receive
     * it as "parentRegionId".
     */
    public String mRoomId;
    /**
     * Current step of the create flow: set to 2 and 3 in onClick and back to 2 and 1 in
     * onBackPressed. Any other value goes to the default branch of onBackPressed.
     */
    public int mStep = 1;
    public LightingScenePresenter2 mPresenter;
    public LightingSceneCreateAdapter mAreaAdapter;
    public LightingSceneDeviceAdapter mDeviceAdapter;
    public LightingSceneSelectAdapter mLightingSceneSelectAdapter;
    public static final String TAG = "LightingSceneCreateActivity";
    /**
     * Icon list from the repository's getRoomIds. Its entry at the chosen index is the value
     * handed to mPresenter.setSceneIcon.
     */
    public List<String> mSceneIcons;
    /**
     * Icon list from getSceneIds, shown as the selected images. Its entry at the chosen index
     * becomes mSelectedIcon and is the URI drawn in mSdv_sceneIcon.
     */
    public List<String> mSceneClickIcons;
    /**
     * URI of the icon on screen; an empty value makes stepTwoToThree preselect the default icon.
     */
    public String mSelectedIcon;
    /**
     * Substring that stepTwoToThree uses to find the default icon in both icon lists.
     */
    public static final String ICON_DEFAULT_TIP = "dianji";
    /**
     * Kept so the pager dialog's item callback can dismiss the dialog it belongs to.
     */
    public Dialog mDialog;
    public SceneLightingProgressView mV_lighting_progress;
    /**
     * Row whose drawer is open or was last changed. getFunctionList, onItemSeekBarChange and
     * updateRgbcwView set it; showFunctions, saveAction, getDeviceBean and getGroupBean read it.
     */
    public LightingActionItem mSelectItem;
    /**
     * True while the brightness bar should show; the layout listener only toggles the bar while
     * this is set.
     */
    public boolean mProgressNeedShow;
    /**
     * Average brightness captured by viewTouchDown; it is the base value for a drag gesture until
     * the next touch down.
     */
    public int lightingPercent = 80;
    /**
     * Snapshot of the rows taken on touch down. It starts empty, so the drag callbacks do nothing
     * before the first touch.
     */
    public List<LightingActionItem> lightingActionItemListCurrent = new ArrayList<>();
    /**
     * Receives the message posted by delayHideIMM and opens the function drawer for the
     * LightingActionItem it carries, 300 ms after the keyboard was asked to hide. Returning false
     * leaves the message to default handling.
     */
    public SafeHandler mSafeHandler = new SafeHandler(this, new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            LightingActionItem obj = (LightingActionItem) message.obj;
            getFunctionList(obj);
            return false;
        }
    });

    /**
     * Registered at the end of initView and removed in onDestroy. It hides the brightness bar
     * while the keyboard is up. For example, a root view 2000 px high with a visible frame ending
     * at 1200 px gives a difference of 800. That is over 200, so the bar is hidden and the shadow
     * line shown.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mProgressNeedShow) {
                Rect r = new Rect();
                mLl_steps.getWindowVisibleDisplayFrame(r);
                int heightDiff = mLl_steps.getRootView().getHeight() - r.bottom;
                // the soft keyboard covers the bottom of the window
                if (heightDiff > 200) {
                    mV_lighting_progress.setVisibility(View.GONE);
                    mView_shadow_line.setVisibility(View.VISIBLE);
                } else {
                    mV_lighting_progress.setVisibility(View.VISIBLE);
                    mView_shadow_line.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Ties the dimming layer to the drawer: an open drawer makes it transparent and a closed
     * drawer brings back the half-transparent black tint.
     */
    public ClickableSlidingDrawer.OnStatusChangeListener slidingStatusListener = new ClickableSlidingDrawer.OnStatusChangeListener() {
        @Override
        public void onDrawerOpened() {
            rmGreyLay();
        }

        @Override
        public void onDrawerClosed() {
            addGreyLay();
        }

        @Override
        public void onDrawerOpening() {

        }

        @Override
        public void onDrawerClosing() {

        }
    };

    /**
     * Status bar: both branches use the same color, and only the last flag changes with whether
     * the theme background is dark. initView must run before initData because initData attaches
     * adapters to the recycler views it looks up.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_lighting_activity_scene_create);
        if (ThemeColorTokens.instance.isDarkColor(ThemeColorTokens.instance.getBackgroundColor())) {
            StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, false);
        } else {
            StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ty_theme_color_b1), true, true);
        }
        initToolbar();
        initView();
        initData();
    }

    /**
     * Creates the presenter, then clears the scene repository cache so the room list requested by
     * refreshDevices is loaded again. The room adapter is attached before the refresh so
     * updateRoomList has an adapter to fill.
     */
    private void initData() {
        mPresenter = new LightingScenePresenter2(this, this);
        LightSceneRepository.getInstance().clearCache();
        mAreaAdapter = new LightingSceneCreateAdapter(this);
        mRcv_rooms.setAdapter(mAreaAdapter);
        mRcv_rooms.addItemDecoration(new LightingSceneCreateAdapter.LightingSceneCreateDecoration(this, DensityUtils.dp2px(this, 10)));
        mPresenter.refreshDevices();
        mAreaAdapter.setItemClickListener(this);

        mDeviceAdapter = new LightingSceneDeviceAdapter(this);
        mDeviceAdapter.setOnItemAddClickListener(this);
        mRcv_devices.setAdapter(mDeviceAdapter);
        mRcv_devices.addItemDecoration(new LightingSceneDeviceAdapter.LightingSceneDeviceDecoration(this, DensityUtils.dp2px(this, 0)));
    }

    /**
     * Finds and wires every view. The step-two next and preview buttons start dimmed and disabled;
     * notifyButton enables them once some row holds a function or situation.
     */
    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_light_scene_add);
        mScroll = findViewById(R.id.scroll);
        mLl_steps = findViewById(R.id.ll_steps);
        mTv_one_step = findViewById(R.id.tv_one_step);
        mTv_two_step = findViewById(R.id.tv_two_step);
        mTv_three_step = findViewById(R.id.tv_three_step);
        mV_one_step = findViewById(R.id.v_step_one);
        mV_step_two = findViewById(R.id.v_step_two);
        mTv_add_step_tip = findViewById(R.id.tv_add_step_tip);
        mLl_add_scene_name_icon = findViewById(R.id.ll_add_scene_name_icon);
        mLl_edit_name = findViewById(R.id.ll_edit_name);
        mTv_set_scene_name = findViewById(R.id.tv_set_scene_name);
        mFl_add_scene_icon = findViewById(R.id.fl_add_scene_icon);
        mFl_add_scene_icon.setOnClickListener(this);
        mSdv_sceneIcon = findViewById(R.id.iv_sceneIcon);
        mEt_scene_name = findViewById(R.id.et_scene_name);
        mEt_scene_name.addTextChangedListener(this);
        mRcv_rooms = findViewById(R.id.rcv_rooms);
        mRcv_rooms.setLayoutManager(new LinearLayoutManager(this));
        mRcv_rooms.setFocusable(false);
        mBtn_next = findViewById(R.id.btn_next);
        mFl_btn_next = findViewById(R.id.fl_btn_next);
        mBtn_next.setOnClickListener(this);

        // 第二步
        mLl_step_2 = findViewById(R.id.ll_step_2);
        mTv_preview = findViewById(R.id.tv_preview);
        mTv_preview.setOnClickListener(this);
        btn_next_step_2 = findViewById(R.id.btn_next_step_2);
        btn_next_step_2.setOnClickListener(this);
        btn_next_step_2.setAlpha(0.7f);
        btn_next_step_2.setEnabled(false);
        mTv_preview.setAlpha(0.7f);
        mTv_preview.setEnabled(false);

        btn_finish = findViewById(R.id.btn_finish);
        mFl_btn_finish = findViewById(R.id.fl_btn_finish);
        ClickHelper.setOnClickListener(btn_finish, this);

        mRcv_devices = findViewById(R.id.rcv_devices);
        mRcv_devices.setLayoutManager(new LightingLinearLayoutManager(this));
        mRcv_devices.setFocusable(false);

        mV_lighting_progress = findViewById(R.id.v_lighting_progress);
        mV_lighting_progress.setLightingListener(this);

        mSlidingdrawer = findViewById(R.id.slidingdrawer);
        mFl_grey = findViewById(R.id.fl_grey);
        mTv_cancel = findViewById(R.id.tv_cancel_fucntion);
        mTv_cancel.setOnClickListener(this);
        mBtn_save = findViewById(R.id.btn_save);
        mBtn_save.setOnClickListener(this);

        mLl_edit_bottom = findViewById(R.id.ll_edit_bottom);
        findViewById(R.id.tv_delete_edit).setOnClickListener(this);
        tv_preview_edit = findViewById(R.id.tv_preview_edit);
        tv_preview_edit.setOnClickListener(this);
        mBtn_edit_save = findViewById(R.id.btn_edit_save);
        ClickHelper.setOnClickListener(mBtn_edit_save, this);
        findViewById(R.id.handle).setOnClickListener(this);
        mFl_loading = findViewById(R.id.fl_loading);

        mV_tab_mask = findViewById(R.id.v_tab_mask);
        mView_shadow_line = findViewById(R.id.view_shadow_line);

        mSlidingdrawer.setOnStatusChangeListener(slidingStatusListener);
        mSlidingdrawer.setClosedPostionHeight(0);
        mPt_scene = findViewById(R.id.pt_scene);
        mVp_scene = findViewById(R.id.vp_scene);
        mLightingSceneSelectAdapter = new LightingSceneSelectAdapter(getSupportFragmentManager());
        mVp_scene.setAdapter(mLightingSceneSelectAdapter);
        mVp_scene.setOffscreenPageLimit(10);//加载所有界面
        mPt_scene.setViewPager(mVp_scene);
        // Pager positions are matched to the fragment manager's list by index, which assumes the
        // manager holds the pager's fragments in page order.
        mVp_scene.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                // Any page change drops the selection in every situation page and disables save,
                // so a choice made on another page is never saved by mistake.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof LightingSituationFragment) {
                        ((LightingSituationFragment) fragment).rmSelect();
                        enableOrDisableView(false, mBtn_save);
                    }
                }

                // The size check guards the index lookup when the manager holds fewer fragments
                // than the pager has pages.
                if (fragments.size() > i) {
                    Fragment fragment = fragments.get(i);
                    mCurrentFragment = fragment;
                    if (mCurrentFragment instanceof LightingWhiteColorFragment) {
                        FunctionData function = ((LightingWhiteColorFragment) mCurrentFragment).getFunction();
                        // A white/color page enables save only if its fragment already holds
                        // function data with executor properties.
                        if (function != null && function.getExecutorProperty() != null) {
                            enableOrDisableView(true, mBtn_save);
                        }
                    } else if (mCurrentFragment instanceof LightingSituationFragment) {
                        // Moving to a situation page resets each white/color page, so only one
                        // kind of choice is pending at a time.
                        for (Fragment fragment2 : fragments) {
                            if (fragment2 instanceof LightingWhiteColorFragment) {
                                ((LightingWhiteColorFragment) fragment2).reset();
                                enableOrDisableView(false, mBtn_save);
                            }
                        }

                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each time the finish area is laid out while the name row is visible, the scroll view
        // jumps to the bottom and the name field takes focus.
        mFl_btn_finish.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                if (mLl_edit_name.getVisibility() == View.VISIBLE) {
                    mScroll.fullScroll(View.FOCUS_DOWN);
                    mEt_scene_name.requestFocus();
                }
            }
        });

        if (ThemeColorTokens.instance
                .isDarkColor(ThemeColorTokens.instance.getBackgroundColor())) {
            mFl_add_scene_icon.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_dark));
        } else {
            mFl_add_scene_icon.setBackground(getResources().getDrawable(R.drawable.dev_icon_bg_light));
        }

        mLl_steps.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Clears the dimming layer behind the drawer; called when the drawer is open.
     */
    private void rmGreyLay() {
        mFl_grey.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Puts a black tint with alpha 0x7f, about half opacity, behind the drawer; called when the
     * drawer is closed.
     */
    private void addGreyLay() {
        mFl_grey.setBackgroundColor(0x7f000000);
    }

    /**
     * Rooms with neither devices nor groups cannot be selected; the click is ignored before the
     * adapter's checked state changes.
     */
    @Override
    public void onItemClick(RoomCheckBean roomBean) {
        if (roomBean.getRoomBean().getDeviceList().isEmpty() && roomBean.getRoomBean().getGroupList().isEmpty()) {
            return;
        }

        mAreaAdapter.updateChecked(roomBean);
    }

    /**
     * Only function data counts; items holding just a situation do not bring up the progress bar.
     * The bar shows the items' average, as the rows no longer report a rebind.
     */
    private void showLightingPercent() {
        // Breaks on the first row with function data, because one such row is enough to show the
        // bar.
        boolean needShow = false;
        for (LightingActionItem item : mDeviceAdapter.getData()) {
            FunctionData functionData = item.getFunctionData();
            if (functionData != null) {
                needShow = true;
                break;
            }
        }
        setLightingProgressVisible(needShow);
        if (needShow) {
            mV_lighting_progress.updateProgressView(mPresenter.computeAverageProgress(mDeviceAdapter.getData()));
        }
    }

    /**
     * Also stores the flag that the global layout listener checks. The recycler's bottom margin
     * grows to dp_120 while the bar shows and drops to dp_80 when it hides. The cast needs the
     * device list's parent to be a LinearLayout.
     */
    private void setLightingProgressVisible(boolean showProgress) {
        mProgressNeedShow = showProgress;
        mV_lighting_progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        mView_shadow_line.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRcv_devices.getLayoutParams();
        layoutParams.bottomMargin = getResources()
                .getDimensionPixelSize(showProgress ? R.dimen.dp_120 : R.dimen.dp_80);
        mRcv_devices.setLayoutParams(layoutParams);
    }

    /**
     * Routes every click by view id. Moving between steps runs the transition first and then
     * updates mStep. Both preview buttons send the room id to mPresenter.saveScene, while finish
     * and edit-save go through the local saveScene with the typed name.
     */
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.btn_next) {
            // With no room selected, the next button does nothing and the step stays at 1.
            RoomCheckBean checkBean = mAreaAdapter.getSelectRoomCheckBean();
            if (checkBean == null) {
                return;
            }

            stepOneToTwo(checkBean);
            mStep = 2;
        } else if (view.getId() == R.id.btn_next_step_2) {
            stepTwoToThree();
            mStep = 3;
        } else if (view.getId() == R.id.handle) {
            mSlidingdrawer.switchDrawer();
        } else if (view.getId() == R.id.tv_cancel_fucntion) {
            mSlidingdrawer.switchDrawer();
        } else if (view.getId() == R.id.btn_save) {
            // Closes the drawer, then saveAction stores the current page's choice on mSelectItem
            // and previews it.
            mSlidingdrawer.switchDrawer();
            saveAction();
        } else if (view.getId() == R.id.fl_add_scene_icon) {
            // The event reported depends on whether the presenter is in edit mode; the icon dialog
            // opens either way.
            if (mPresenter.isEditMode()) {
                AnalysisWrapper.getInstance().reportEvent("ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED");
            } else {
                AnalysisWrapper.getInstance().reportEvent("ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW");
            }
            showIcons();
        } else if (view.getId() == R.id.btn_finish) {
            saveScene();
        } else if (view.getId() == R.id.tv_delete_edit) {
            AnalysisWrapper.getInstance().reportEvent("ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3");
            mPresenter.deleteScene();
        } else if (view.getId() == R.id.tv_preview_edit || view.getId() == R.id.tv_preview) {

            if (view.getId() == R.id.tv_preview_edit) {
                AnalysisWrapper.getInstance().reportEvent("ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw");
            } else {
                AnalysisWrapper.getInstance().reportEvent("ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3");
            }
            mPresenter.saveScene(mRoomId);
        } else if (view.getId() == R.id.btn_edit_save) {
            saveScene();
        }
    }

    /**
     * Acts as a toggle. A row that already holds a situation or function is cleared, its action is
     * removed from the presenter and the bar is recomputed. An empty row disables save and opens
     * the drawer after the keyboard delay.
     */
    @Override
    public void onItemAddClick(LightingActionItem item) {
        mPresenter.markRoomChecked();
        if (item.getSituationDataBean() != null || item.getFunctionData() != null) {
            //删除
            item.setSituationDataBean(null);
            item.setFunctionData(null);
            mDeviceAdapter.notifyDataSetChanged();
            rmTask(item);
            showLightingPercent();
        } else {
            //添加
            enableOrDisableView(false, mBtn_save);
            delayHideIMM(item);
        }

    }

    /**
     * A plain click only opens the drawer for rows that are already set up; an empty row has to be
     * added through the add button.
     */
    @Override
    public void onItemClick(LightingActionItem item) {
        mPresenter.markRoomChecked();
        if (item.getFunctionData() != null || item.getSituationDataBean() != null) {
            delayHideIMM(item);
        }
    }

    /**
     * Main-part button of an RGBCW row. If the row has function data and mix_rgbcw has bit two
     * set, the main part is removed. The action is then updated when a bit still remains, or
     * dropped when none does. In every other case the function list is requested.
     */
    @Override
    public void onItemRgbcwMainAddClick(LightingActionItem item) {
        if (item.getFunctionData() != null) {
            // 已选择任务
            item.setSituationDataBean(null);
            Map<String, Object> map = new HashMap<>();

            FunctionData functionData = item.getFunctionData();
            if (functionData.getExecutorProperty() != null) {
                map = functionData.getExecutorProperty();
            }
            // A missing "mix_rgbcw" key gives null, which String.valueOf turns into the text
            // "null" before the bit test.
            String bit = String.valueOf(map.get("mix_rgbcw"));
            if (DeviceStateCodec.isBitTwoSet(bit)) {
                // 如果已经解禁
                FunctionData function = deleteRgbcwMainAction(item);

                if (checkFunction(function)) {
                    updateRgbcwView(item, function);
                    mDeviceAdapter.notifyDataSetChanged();
                } else {
                    // 如果没有了,就删除
                    item.setFunctionData(null);
                    // updateRgbcwView sets the function back on the item and registers its action.
                    // The item's function is therefore cleared a second time, and rmTask then
                    // removes that entity's action.
                    updateRgbcwView(item, function);
                    item.setFunctionData(null);
                    mDeviceAdapter.notifyDataSetChanged();
                    rmTask(item);
                }
                showLightingPercent();

            } else {
                // 如果检测到未解禁,请求
                requestFunctionList(item);
            }
        } else {
            // 请求
            requestFunctionList(item);
        }
    }

    /**
     * True when mix_rgbcw still has bit one or bit two set. The function must have a non-null
     * executor property map.
     */
    public boolean checkFunction(FunctionData function) {
        String s = String.valueOf(function.getExecutorProperty().get("mix_rgbcw"));
        boolean two = DeviceStateCodec.isBitTwoSet(s);
        boolean one = DeviceStateCodec.isBitOneSet(s);
        return two || one;
    }

    /**
     * Builds one action for the row from the given function. A group row takes the group id and
     * the "lightGroup" executor; otherwise the device id and "lightDevice" are used. The action is
     * handed to the presenter, and the bar average is then refreshed through onItemSeekBarChange.
     */
    private void updateRgbcwView(LightingActionItem item, FunctionData function) {
        TuyaLightSceneActionBean actionBean = new TuyaLightSceneActionBean();
        int type = 0;
        // entityName
        if (item.getGroupBean() != null) {
            actionBean.setEntityId(String.valueOf(item.getGroupBean().getId()));
            actionBean.setEntityName(item.getGroupBean().getName());
            actionBean.setActionExecutor("lightGroup");
            type = 3;
        } else {
            actionBean.setEntityId(item.getDeviceBean().getDevId());
            actionBean.setEntityName(item.getDeviceBean().getName());
            actionBean.setActionExecutor("lightDevice");
            type = 1;
        }

        item.setSituationDataBean(null);
        item.setFunctionData(function);
        actionBean.setExecutorProperty(function.getExecutorProperty());
        actionBean.setExtraProperty(function.getExtraProperty());
        // Adds the room id to the extra properties of the action, and the action shares that map
        // with the function passed in.
        actionBean.getExtraProperty().put("parentRegionId", mRoomId);

        List<TuyaLightSceneActionBean> actions = new ArrayList<>();
        actions.add(actionBean);

        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actions);
        previewBean.setParentRegionId(mRoomId);
        previewBean.setType(type);
        mPresenter.addAction(actionBean);
        onItemSeekBarChange(item);
    }


    /**
     * Secondary-part button; works like the main-part handler but tests and clears bit one through
     * deleteRgbcwSecondaryAction.
     */
    @Override
    public void onItemRgbcwSecondaryAddClick(LightingActionItem item) {
        if (item.getFunctionData() != null) {
            // 已选择任务
            item.setSituationDataBean(null);
            Map<String, Object> map = new HashMap<>();

            FunctionData functionData = item.getFunctionData();
            if (functionData.getExecutorProperty() != null) {
                map = functionData.getExecutorProperty();
            }
            String bit = String.valueOf(map.get("mix_rgbcw"));
            if (DeviceStateCodec.isBitOneSet(bit)) {
                // 如果已经解禁
                FunctionData function = deleteRgbcwSecondaryAction(item);

                if (checkFunction(function)) {
                    updateRgbcwView(item, function);
                    mDeviceAdapter.notifyDataSetChanged();

                } else {
                    // 如果没有了,就删除
                    item.setFunctionData(null);
                    updateRgbcwView(item, function);
                    item.setFunctionData(null);

                    mDeviceAdapter.notifyDataSetChanged();
                    rmTask(item);
                }
                showLightingPercent();

            } else {
                // 如果检测到未解禁,请求
                requestFunctionList(item);
            }
        } else {
            // 请求
            requestFunctionList(item);
        }
    }

    /**
     * Drops "white_rgba" and clears bit two of mix_rgbcw. The power code is then written as
     * whether any bit remains, so removing the last part also switches power off. An empty
     * mix_rgbcw value skips the bit update but still loses "white_rgba". Expects the item's
     * function data and both of its maps to be present.
     */
    private FunctionData deleteRgbcwMainAction(LightingActionItem item) {
        // Changes the item's own function data in place and returns that same object, not a copy.
        FunctionData functionData = item.getFunctionData();
        functionData.getExtraProperty().remove("white_rgba");

        if (functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
            mix_rgbcw = DeviceStateCodec.withBitTwo(false, mix_rgbcw);

            functionData.getExecutorProperty().put("mix_rgbcw", mix_rgbcw);
            boolean two = DeviceStateCodec.isBitTwoSet(mix_rgbcw);
            boolean one = DeviceStateCodec.isBitOneSet(mix_rgbcw);
            String powerDpCodeForItem = mPresenter.getPowerDpCodeForItem(item);
            functionData.getExecutorProperty().put(powerDpCodeForItem, two || one);
        }
        return functionData;
    }

    /**
     * Mirror of deleteRgbcwMainAction: drops "color_rgba" and clears bit one of mix_rgbcw, then
     * recomputes the power value the same way.
     */
    private FunctionData deleteRgbcwSecondaryAction(LightingActionItem item) {
        // Same preconditions as deleteRgbcwMainAction: function data and both property maps must
        // be present.
        FunctionData functionData = item.getFunctionData();
        functionData.getExtraProperty().remove("color_rgba");

        if (functionData.getExecutorProperty().containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw")))) {
            String mix_rgbcw = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
            mix_rgbcw = DeviceStateCodec.withBitOne(false, mix_rgbcw);

            functionData.getExecutorProperty().put("mix_rgbcw", mix_rgbcw);
            boolean two = DeviceStateCodec.isBitTwoSet(mix_rgbcw);
            boolean one = DeviceStateCodec.isBitOneSet(mix_rgbcw);
            String powerDpCodeForItem = mPresenter.getPowerDpCodeForItem(item);
            functionData.getExecutorProperty().put(powerDpCodeForItem, two || one);
        }
        return functionData;
    }


    /**
     * While a row's seek bar has focus the list cannot scroll, so a drag changes the value instead
     * of moving the list. The cast relies on the LightingLinearLayoutManager set in initView.
     */
    public void onSeekBarFocusChange(boolean hasFocus) {
        LightingLinearLayoutManager layoutManager = (LightingLinearLayoutManager) mRcv_devices.getLayoutManager();
        layoutManager.setScrollEnabled(!hasFocus);
    }

    /**
     * Records the row being changed and redraws the bar with the presenter's average over all
     * rows, not just this one.
     */
    public void onItemSeekBarChange(LightingActionItem item) {
        this.mSelectItem = item;
        List<LightingActionItem> data = mDeviceAdapter.getData();
        int progress = mPresenter.computeAverageProgress(data);
        mV_lighting_progress.updateProgressView(progress);
    }


    /**
     * Disables save before the drawer loads, because the new function list has no choice yet.
     */
    private void requestFunctionList(LightingActionItem item) {
        enableOrDisableView(false, mBtn_save);
        getFunctionList(item);
    }

    /**
     * Hides the keyboard at once and opens the drawer only when the handler message runs 300 ms
     * later.
     */
    private void delayHideIMM(LightingActionItem item) {
        StatusBarHelper.hideSoftInput(this);
        Message message = mSafeHandler.obtainMessage();
        message.obj = item;
        mSafeHandler.sendMessageDelayed(message, 300);
    }

    /**
     * mSelectItem is set first because the presenter's callbacks read it through getDeviceBean,
     * getGroupBean and showFunctions. The loader stays up until showFunctions hides it. A group
     * takes precedence over a device when a row has both.
     */
    private void getFunctionList(LightingActionItem item) {
        mSelectItem = item;
        mSlidingdrawer.switchDrawer();
        showLoading();
        if (item.getGroupBean() != null) {
            mPresenter.addGroupBean(item.getGroupBean());
        } else {
            mPresenter.addDevice(item.getDeviceBean());
        }
    }

    /**
     * Uses the same entity id as the action beans, the group id as text or else the device id, so
     * the matching action is removed.
     */
    private void rmTask(LightingActionItem item) {
        if (item.getGroupBean() != null) {
            mPresenter.removeActionByEntityId(String.valueOf(item.getGroupBean().getId()));
        } else {
            mPresenter.removeActionByEntityId(item.getDeviceBean().getDevId());
        }

    }

    /**
     * An open drawer only closes. Steps 2 and 3 go back one step. Step 1 shows the quit dialog
     * when the presenter reports a saveable scene and otherwise leaves normally. Any other step
     * value shows the dialog when saving is possible and otherwise ignores the press.
     */
    @Override
    public void onBackPressed() {
        if (mSlidingdrawer.isOpen()) {
            mSlidingdrawer.switchDrawer();
        } else {
            switch (mStep) {
                case 1:
                    if (mPresenter.isSaveEnabled()) {
                        showBackDialog();
                    } else {
                        super.onBackPressed();
                    }
                    break;
                case 2:
                    mStep = 1;
                    stepTwoToOne();
                    break;
                case 3:
                    mStep = 2;
                    stepThreeToTwo();
                    break;
                default:
                    if (mPresenter.isSaveEnabled()) {
                        showBackDialog();
                    }
                    break;
            }
        }

    }

    /**
     * Confirming calls the superclass onBackPressed, skipping this class's step handling so the
     * activity leaves directly.
     */
    private void showBackDialog() {

        FamilyDialogUtils.showConfirmCancel((Context) this, getString(R.string.ty_light_scene_edit_quit_tip),
                getString(R.string.ty_light_scene_edit_quit_tip_detail), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        LightingSceneCreateActivity.super.onBackPressed();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });

    }

    /**
     * Restores the step-two look and the device list, then recomputes the bar. The keyboard is
     * closed with the name field's window token because that field held focus on step three.
     */
    private void stepThreeToTwo() {
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_two_step.setText("2");
        mTv_three_step.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
        mTv_three_step.setBackgroundResource(R.drawable.scene_lighting_circle);
        mLl_step_2.setVisibility(View.VISIBLE);
        mV_step_two.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
        mRcv_devices.setVisibility(View.VISIBLE);

        mLl_add_scene_name_icon.setVisibility(View.GONE);
        mEt_scene_name.clearFocus();
        mFl_btn_finish.setVisibility(View.GONE);
        mTv_add_step_tip.setVisibility(View.VISIBLE);
        showLightingPercent();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(this.mEt_scene_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears the room id and the presenter's actions, so returning to the room list drops every
     * choice made for the old room.
     */
    private void stepTwoToOne() {
        mRoomId = "";
        mBtn_next.setVisibility(View.VISIBLE);
        mFl_btn_next.setVisibility(View.VISIBLE);
        mRcv_rooms.setVisibility(View.VISIBLE);
        mRcv_devices.setVisibility(View.GONE);
        setLightingProgressVisible(false);
        mLl_step_2.setVisibility(View.GONE);
        mTv_one_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_one_step.setText("1");
        mTv_two_step.setTextColor(getResources().getColor(R.color.ty_theme_color_b1_n4));
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle);
        mV_one_step.setBackgroundColor(getResources().getColor(R.color.ty_theme_color_b1_n7));
        mTv_add_step_tip.setText(R.string.ty_light_scene_add_area_tip);
        mPresenter.clearActions();
    }

    /**
     * Hides the device list and the bar and shows the name and icon row. Both icon lists load only
     * when empty. Without a chosen icon, the first entry containing ICON_DEFAULT_TIP is picked
     * from each list separately: mSceneClickIcons sets the displayed image and mSceneIcons sets
     * the presenter's icon.
     */
    private void stepTwoToThree() {
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        mTv_two_step.setText("");
        mTv_three_step.setTextColor(Color.WHITE);
        mTv_three_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mV_step_two.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
        mRcv_devices.setVisibility(View.GONE);
        setLightingProgressVisible(false);
        mLl_step_2.setVisibility(View.GONE);
        mLl_add_scene_name_icon.setVisibility(View.VISIBLE);
        mFl_btn_finish.setVisibility(View.VISIBLE);
        mTv_add_step_tip.setVisibility(View.GONE);

        if (mSceneIcons == null || mSceneIcons.isEmpty())
            mSceneIcons = LightSceneRepository.getInstance().getRoomIds();//icons

        if (mSceneClickIcons == null || mSceneClickIcons.isEmpty())
            mSceneClickIcons = LightSceneRepository.getInstance().getSceneIds();//icons

        //no icon chosen yet: preselect the default one
        if (TextUtils.isEmpty(mSelectedIcon)) {

            for (String mSceneIcon : mSceneClickIcons) {
                if (mSceneIcon.contains(ICON_DEFAULT_TIP)) {
                    mSelectedIcon = mSceneIcon;
                    mSdv_sceneIcon.setImageURI(Uri.parse(mSelectedIcon));
                    break;
                }
            }

            for (String mSceneIcon : mSceneIcons) {
                if (mSceneIcon.contains(ICON_DEFAULT_TIP)) {
                    mPresenter.setSceneIcon(mSceneIcon);
                    break;
                }
            }
        }

        //set default name and move the cursor to its end
        mEt_scene_name.setText(R.string.ty_light_scene_default_name);
        // setText goes through afterTextChanged, so the default name also enables the finish
        // button. It replaces any name typed on an earlier visit to this step.
        mEt_scene_name.setSelection(mEt_scene_name.getText().length());
        mEt_scene_name.clearFocus();
    }

    /**
     * Disables the drawer save button and stores the room id as text. It then fills the device
     * list with rows the presenter builds for the chosen room and syncs the buttons to those rows.
     */
    private void stepOneToTwo(RoomCheckBean bean) {
        enableOrDisableView(false, mBtn_save);
        mRoomId = bean.getRoomBean().getRoomId() + "";
        mBtn_next.setVisibility(View.GONE);
        mFl_btn_next.setVisibility(View.GONE);
        mRcv_rooms.setVisibility(View.GONE);
        mRcv_devices.setVisibility(View.VISIBLE);
        mLl_step_2.setVisibility(View.VISIBLE);
        mTv_one_step.setBackgroundResource(R.drawable.scene_lighting_step_finished);
        mTv_one_step.setText("");
        mTv_two_step.setBackgroundResource(R.drawable.scene_lighting_circle_selector);
        mTv_two_step.setTextColor(Color.WHITE);
        mV_one_step.setBackgroundColor(getResources().getColor(R.color.uispecs_lighting_main_color));
        mTv_add_step_tip.setText(R.string.ty_light_scene_add_device_tip);
        mDeviceAdapter.setData(mPresenter.buildActionItems(bean));
        notifyButton();
    }

    /**
     * Releases the handler and the presenter and unregisters the global layout listener added in
     * initView. The null check covers a presenter that was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSafeHandler.destroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mLl_steps.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any name edit marks the presenter state through markRoomChecked. The null check is needed
     * because the watcher is added in initView, before initData creates the presenter. An empty
     * name dims and disables the drawer save, edit-save and finish buttons; any text enables all
     * three.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mPresenter != null) {
            mPresenter.markRoomChecked();
        }
        if (TextUtils.isEmpty(s.toString())) {
            mBtn_save.setAlpha(0.7f);
            mBtn_edit_save.setAlpha(0.7f);
            mBtn_save.setEnabled(false);
            mBtn_edit_save.setEnabled(false);

            // 底部完成
            btn_finish.setAlpha(0.7f);
            btn_finish.setEnabled(false);
        } else {
            mBtn_save.setAlpha(1);
            mBtn_edit_save.setAlpha(1);

            mBtn_save.setEnabled(true);
            mBtn_edit_save.setEnabled(true);

            // 底部完成
            btn_finish.setAlpha(1);
            btn_finish.setEnabled(true);
        }
    }

    /**
     * Presenter callback with the room list for step one.
     */
    @Override
    public void updateRoomList(List<RoomCheckBean> beans) {
        mAreaAdapter.setData(beans);
    }

    /**
     * Hands the current rows and room id to the presenter so it can rebuild its actions from them.
     */
    @Override
    public void updateTasks() {
        mPresenter.addActionItems(mRoomId, mDeviceAdapter.getData());
    }

    /**
     * update recy data
     */
    @Override
    public void showDeviceItem(List<LightingActionItem> data) {
        // After new rows arrive, the step buttons and the brightness bar are recomputed from them.
        mDeviceAdapter.setData(data);
        notifyButton();
        showLightingPercent();
    }

    /**
     * update seekbar
     */
    @Override
    public void viewTouchDown() {
        // Takes a copy of the rows and their average brightness at the start of a drag; later drag
        // events scale from this base.
        lightingActionItemListCurrent = new ArrayList<>(mDeviceAdapter.getData());
        lightingPercent = mPresenter.computeAverageProgress(lightingActionItemListCurrent);
        mV_lighting_progress.onShowHeight(lightingPercent);
    }

    /**
     * On release, preview runs only when the value moved, with both the start value and the new
     * one. For example, a base of 80 released at 80 sends nothing, while 80 to 60 previews the
     * change.
     */
    @Override
    public void onLightingPercentUp(int progress) {
        if (lightingActionItemListCurrent != null && lightingActionItemListCurrent.size() > 0) {
            if (lightingPercent != progress) {
                mPresenter.previewBrightnessChange(lightingPercent, progress);
            }
        }
    }

    /**
     * While dragging, the adapter scales the snapshot rows from the base value to the new one, for
     * example (rows, 80, 60).
     */
    @Override
    public void updataLightingPercent(int progress) {
        if (lightingActionItemListCurrent != null && lightingActionItemListCurrent.size() > 0) {
            mDeviceAdapter.updataLightingPercent(lightingActionItemListCurrent, lightingPercent, progress);
        }
    }

    /**
     * Affects only the drawer save button; the bottom buttons follow notifyButton and the name
     * watcher.
     */
    @Override
    public void enableScenesSaveBtn(boolean canSave) {
        enableOrDisableView(canSave, mBtn_save);
    }

    /**
     * Turns the create layout into edit mode: the step bar, tip, room list and next button are
     * hidden, and the name and icon row and the edit bar are shown. The name, icon URI and room id
     * come from the existing scene. setText also runs the name watcher, which enables the save
     * buttons when the name is not empty. The list and name-row margins are changed to suit the
     * layout without steps.
     */
    @Override
    public void showEditView(String name, String iconName, String roomId) {
        setTitle(R.string.ty_light_scene_edit);
        mRoomId = roomId;
        mSelectedIcon = iconName;
        mTv_add_step_tip.setVisibility(View.GONE);
        mSdv_sceneIcon.setImageURI(iconName);
        mLl_steps.setVisibility(View.GONE);
        mEt_scene_name.setText(name);
        mEt_scene_name.setSelection(mEt_scene_name.getText().length());
        mEt_scene_name.clearFocus();
        mRcv_rooms.setVisibility(View.GONE);
        mRcv_devices.setVisibility(View.VISIBLE);
        mBtn_next.setVisibility(View.GONE);
        mFl_btn_next.setVisibility(View.GONE);
        mLl_add_scene_name_icon.setVisibility(View.VISIBLE);
        mFl_btn_finish.setVisibility(View.GONE);
        mTv_set_scene_name.setVisibility(View.GONE);
        mLl_edit_bottom.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRcv_devices.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRcv_devices.setLayoutParams(layoutParams);
        mLl_edit_name.setBackgroundResource(R.drawable.scene_item_room_bg_12);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mLl_edit_name.getLayoutParams();
        layoutParams1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_13);
        layoutParams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_13);
        layoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_27);
        layoutParams1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
        mLl_edit_name.setLayoutParams(layoutParams1);
    }

    /**
     * update function
     */
    @Override
    public void showFunctions(List<TuyaLightSceneSituationBean> situationBeans, List<TuyaLightSceneFunctionBean> functionBeans) {
        // A new adapter is built for each call because its pages depend on the selected row's
        // power code and its isOldLight flag, so mSelectItem must be set. The posted runnable
        // waits until the pager has attached its fragments, and the loader is hidden after 500 ms.
        mLightingSceneSelectAdapter = new LightingSceneSelectAdapter(getSupportFragmentManager());

        String powerDpCodeForItem = mPresenter.getPowerDpCodeForItem(mSelectItem);
        boolean oldLight = mSelectItem.isOldLight();

        mLightingSceneSelectAdapter.setData(oldLight, powerDpCodeForItem, situationBeans, functionBeans);
        mVp_scene.setAdapter(mLightingSceneSelectAdapter);
        mPt_scene.updateIndicator();
        mLightingSceneSelectAdapter.notifyDataSetChanged();
        mVp_scene.post(new Runnable() {
            @Override
            public void run() {
                String s = getSupportFragmentManager().getFragments().size() + "";
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments.size() > 0) {
                    // When function beans exist, page 0 is the white/color page and page i shows
                    // situation group i - 1; without them, page i shows group i. For example, with
                    // functions and three pages, page 2 maps to situation group 1.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (functionBeans != null && !functionBeans.isEmpty()) {
                            if (i == 0) {
                                //handle Lightfragment
                                if (fragments.get(i) instanceof LightingWhiteColorFragment) {
                                    if (mSelectItem != null) {
                                        ((LightingWhiteColorFragment) fragments.get(i)).setCurrentDa(mSelectItem.getFunctionData());
                                    }
                                }
                            } else {
                                showLightingSituationFragment(fragments, i, i - 1, situationBeans);
                            }

                        } else {
                            showLightingSituationFragment(fragments, i, i, situationBeans);
                        }

                    }
                }
            }
        });

        mVp_scene.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading(true);
            }
        }, 500);
    }

    /**
     * show loading
     */
    @Override
    public void showLoading() {
        // Shows the in-page spinner plus the loading overlay and tab mask, which block the
        // drawer's content until hideLoading(true).
        mFl_loading.setVisibility(View.VISIBLE);
        mV_tab_mask.setVisibility(View.VISIBLE);
        ProgressUtils.showInPageLoadingNoText(this);
    }

    /**
     * hide loading
     */
    @Override
    public void hideLoading(boolean delay) {
        // The spinner is always dismissed, but the overlay and tab mask are removed only when
        // delay is true.
        ProgressUtils.dismissInPageLoading();
        if (delay) {
            mFl_loading.setVisibility(View.GONE);
            mV_tab_mask.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming asks the presenter for the scene details; cancelling does nothing.
     */
    @Override
    public void showBindDialog() {
        FamilyDialogUtils.showConfirmCancel((Context) this, getString(R.string.ty_light_scene_manage_delete_tips),
                getString(R.string.ty_light_scene_manage_delete_scene_tips_detail), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.fetchSceneDetail();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Dims and disables the step-one next button.
     */
    @Override
    public void hideRoomCheckButton() {
        mBtn_next.setAlpha(0.7f);
        mBtn_next.setEnabled(false);
    }

    /**
     * choose scene icon
     */
    private void showIcons() {
        // Loads the icon lists only when they are empty, and opens the dialog only when
        // mSceneIcons has entries. A pick uses the same index in both lists: the mSceneClickIcons
        // entry is displayed and the mSceneIcons entry goes to the presenter. The dialog is then
        // dismissed.
        mPresenter.markRoomChecked();
        if (mSceneIcons == null || mSceneIcons.isEmpty())
            mSceneIcons = LightSceneRepository.getInstance().getRoomIds();//icons

        if (mSceneClickIcons == null || mSceneClickIcons.isEmpty())
            mSceneClickIcons = LightSceneRepository.getInstance().getSceneIds();//icons

        List<ContentViewPagerBean> beans = new ArrayList<>();
        ContentViewPagerBean presetBean1 = new ContentViewPagerBean();
        presetBean1.setContentType(ContentTypeEnum.TYPE_CHOOSE_ICON);
        presetBean1.setTitle(getString(R.string.ty_light_scene_icon_select));
        ContentTypeChooseImageBean bean1 = new ContentTypeChooseImageBean();
        if (mSceneIcons != null && !mSceneIcons.isEmpty()) {
            String[] images = new String[mSceneIcons.size()];
            String[] selectedImages = new String[mSceneClickIcons.size()];

            mSceneIcons.toArray(images);
            mSceneClickIcons.toArray(selectedImages);

            bean1.setImageUris(images);
            bean1.setSelectedUris(selectedImages);
            presetBean1.setContentTypeViewBean(bean1);
            bean1.setCurrentObject(mSelectedIcon);
            bean1.setNeedNavigateTo(true);
            beans.add(presetBean1);
        }
        if (!beans.isEmpty()) {
            mDialog = FamilyDialogUtils.showPager(this, beans, new FamilyDialogUtils.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    mSelectedIcon = mSceneClickIcons.get(index);
                    mSdv_sceneIcon.setImageURI(Uri.parse(mSelectedIcon));
                    mPresenter.setSceneIcon(mSceneIcons.get(index));
                    mDialog.dismiss();
                }

            }, ThemeColor.SCENE_VIEW_PAGER, R.color.ty_theme_color_b4_n3);
        }
    }

    /**
     * Same confirm flow as showBindDialog, but with an empty detail text.
     */
    @Override
    public void showUnBindDialog() {

        FamilyDialogUtils.showConfirmCancel((Context) this, getString(R.string.ty_light_scene_manage_delete_tips),
                "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.fetchSceneDetail();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Called after a scene is deleted: shows a toast through the application context, then
     * finishes.
     */
    @Override
    public void sucFinishView() {
        ToastUtil5.showToast(getApplicationContext(), R.string.ty_del_scene_succ);
        finish();
    }

    /**
     * Returns null when no row is selected or the selected row is a group.
     */
    @Override
    public DeviceBean getDeviceBean() {
        if (mSelectItem != null && mSelectItem.getDeviceBean() != null) {
            return mSelectItem.getDeviceBean();
        }
        return null;
    }

    /**
     * Returns null when no row is selected or the selected row holds no group.
     */
    @Override
    public GroupBean getGroupBean() {
        if (mSelectItem != null && mSelectItem.getGroupBean() != null) {
            return mSelectItem.getGroupBean();
        }
        return null;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Null before any room is chosen and empty after stepping back to step one.
     */
    @Override
    public String getRoomId() {
        return mRoomId;
    }

    /**
     * Runs only when the page is a situation page and the selected row already holds a situation.
     * The situation is searched for in the group at selectFunctionIndex, matching by id or by
     * name. The first match jumps the pager there without animation, marks the choice in the
     * fragment, enables save and stops.
     */
    private void showLightingSituationFragment(List<Fragment> fragments, int position
            , int selectFunctionIndex, List<TuyaLightSceneSituationBean> situationBeans) {
        if (fragments.get(position) instanceof LightingSituationFragment) {
            if (mSelectItem != null) {
                if (mSelectItem.getSituationDataBean() != null) {
                    //select current situationDataBean
                    TuyaLightSceneSituationDataBean curSituationDataBean = mSelectItem.getSituationDataBean();
                    //select current scene icon bean
                    TuyaLightSceneSituationBean selectSituationBean = situationBeans.get(selectFunctionIndex);
                    for (TuyaLightSceneSituationDataBean situData : selectSituationBean.getData()) {
                        if (situData.getSituationId() == curSituationDataBean.getSituationId() || TextUtils.equals(situData.getName(), curSituationDataBean.getName())) {
                            mVp_scene.setCurrentItem(position, false);
                            ((LightingSituationFragment) fragments.get(position)).setCurrentSituationData(mSelectItem.getSituationDataBean(), selectSituationBean);
                            enableOrDisableView(true, mBtn_save);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * prepare for saving and temp saving
     */
    private void saveAction() {
        // Uses the adapter's current fragment, or else the first one held by the fragment manager.
        // mSelectItem must not be null, since its group or device is read next.
        mCurrentFragment = mLightingSceneSelectAdapter.getCurrentFragment();
        if (mCurrentFragment == null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                mCurrentFragment = fragments.get(0);
            }
        }
        TuyaLightSceneActionBean actionBean = new TuyaLightSceneActionBean();
        int type = 0;
        // entityName
        if (mSelectItem.getGroupBean() != null) {
            actionBean.setEntityId(String.valueOf(mSelectItem.getGroupBean().getId()));
            actionBean.setEntityName(mSelectItem.getGroupBean().getName());
            actionBean.setActionExecutor("lightGroup");
            type = 3;
        } else {
            actionBean.setEntityId(mSelectItem.getDeviceBean().getDevId());
            actionBean.setEntityName(mSelectItem.getDeviceBean().getName());
            actionBean.setActionExecutor("lightDevice");
            type = 1;
        }

        // A situation choice clears the row's function. It builds executor properties from the
        // power code set to true, "work_mode" set to "scene" and the situation's own dp code with
        // its data, plus extras for the id, room, cell background and name.
        if (mCurrentFragment instanceof LightingSituationFragment) {
            mSelectItem.setFunctionData(null);

            TuyaLightSceneSituationDataBean selectSituationDataBean = ((LightingSituationFragment) mCurrentFragment).getSelectDataBean();
            mSelectItem.setSituationDataBean(selectSituationDataBean);
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> map2 = new HashMap<>();
            map.put(mPresenter.getPowerDpCodeForItem(mSelectItem), true);
            map.put("work_mode", "scene");
            map.put(selectSituationDataBean.getDpCode(), selectSituationDataBean.getSceneData());

            actionBean.setExecutorProperty(map);

            // set other
            map2.put("sceneId", selectSituationDataBean.getSituationId());
            map2.put("parentRegionId", mRoomId);
            map2.put("selectCellBackground", selectSituationDataBean.getSelectCellBackground());
            map2.put("sceneName", selectSituationDataBean.getName());

            actionBean.setExtraProperty(map2);
        } else if (mCurrentFragment instanceof LightingWhiteColorFragment) {
            // The row's situation is cleared before the null check, so a missing function returns
            // with that change already made and no action sent.
            mSelectItem.setSituationDataBean(null);
            FunctionData function = ((LightingWhiteColorFragment) mCurrentFragment).getFunction();

            FunctionData newFunction = new FunctionData();
            if (function == null) {
                return;
            }
            newFunction.setName(function.getName());

            // HashMap copies give the row its own maps, so later changes in the fragment do not
            // reach the stored function; the copies are shallow.
            newFunction.setExtraProperty(new HashMap<>(function.getExtraProperty()));
            newFunction.setExecutorProperty(new HashMap<>(function.getExecutorProperty()));

            mSelectItem.setFunctionData(newFunction);

            actionBean.setExecutorProperty(newFunction.getExecutorProperty());
            actionBean.setExtraProperty(newFunction.getExtraProperty());
            actionBean.getExtraProperty().put("parentRegionId", mRoomId);
        }

        List<TuyaLightSceneActionBean> actions = new ArrayList<>();
        actions.add(actionBean);
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        previewBean.setActions(actions);
        previewBean.setParentRegionId(mRoomId);
        previewBean.setType(type);
        // The one-action preview is sent with type 3 for a group or 1 for a device, then the
        // action is registered. The list and bar are refreshed to show the row's new state.
        mPresenter.previewScene(previewBean);
        mPresenter.addAction(actionBean);

        mDeviceAdapter.notifyDataSetChanged();
        showLightingPercent();
    }

    /**
     * Shared enable helper: a disabled view is drawn at 0.7 alpha and an enabled one at full
     * opacity.
     */
    public void enableOrDisableView(boolean enable, View view) {
        view.setEnabled(enable);
        view.setAlpha(enable ? 1 : 0.7f);
    }

    /**
     * Sends the typed name and room id to the presenter. An empty name cannot get here through the
     * buttons, because the name watcher disables them.
     */
    private void saveScene() {
        String sceneName = mEt_scene_name.getText().toString();
        mPresenter.updateSceneInfo(sceneName, mRoomId);
    }

    /**
     * If any row holds a situation or function, the step-two next and preview buttons and the
     * edit-mode save and preview buttons are all enabled; otherwise all four are dimmed and
     * disabled.
     */
    public void notifyButton() {
        boolean functionalEnable = false;
        List<LightingActionItem> data = mDeviceAdapter.getData();
        for (LightingActionItem item : data) {
            if (item.getSituationDataBean() != null || item.getFunctionData() != null) {
                functionalEnable = true;
            }
        }

        if (functionalEnable) {
            mBtn_edit_save.setEnabled(true);
            mBtn_edit_save.setAlpha(1);
            tv_preview_edit.setEnabled(true);
            tv_preview_edit.setAlpha(1);

            btn_next_step_2.setEnabled(true);
            btn_next_step_2.setAlpha(1);

            mTv_preview.setEnabled(true);
            mTv_preview.setAlpha(1);
        } else {

            mBtn_edit_save.setEnabled(false);
            mBtn_edit_save.setAlpha(0.7f);
            tv_preview_edit.setEnabled(false);
            tv_preview_edit.setAlpha(0.7f);

            btn_next_step_2.setEnabled(false);
            btn_next_step_2.setAlpha(0.7f);

            mTv_preview.setEnabled(false);
            mTv_preview.setAlpha(0.7f);
        }
    }
}
