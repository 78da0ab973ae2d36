/*
 * Runs the screen that creates a new family place. The user enters a name and can pick a location,
 * and then saves. A non-empty name enables the save button. A result with code 10001 fills the
 * coordinates and address, and createFamily sends them through AddPlacePresenter. On success the
 * screen shows a tip, waits 1500 ms, then either refreshes the family list through the located
 * service or returns the new FamilyBean as its result. It then steps back. On failure it shows a
 * dialog.
 */
package com.tuya.smart.family.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.MapPresenter;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.AddPlacePresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IAddPlaceView;
import com.tuya.smart.family.view.IMapView;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.button.ShadowButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddPlaceActivity extends BaseActivity implements IMapView, IAddPlaceView {

    /**
     * Also returned by getPageName.
     */
    public final static String TAG = AddPlaceActivity.class.getSimpleName();

    /**
     * Its handleMessage does only what the base Handler does, so the handler serves only to run
     * delayed tasks such as the close step in createSuc. It is static and shared, so the clearing
     * in onDestroy drops every pending task on it, not only this screen's.
     */
    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public MapPresenter mapPresenter;
    public AddPlacePresenter addPlacePresenter;
    /**
     * These stay empty or zero until a location result arrives, so saving without picking a
     * location sends lat 0, lng 0 and an empty address.
     */
    public String mCountry = "";
    public String mProvince = "";
    public String mCity = "";
    public String address = "";
    public double lat = 0;
    public double lng = 0;
    /**
     * When true, a successful save refreshes the family list instead of returning the bean as the
     * activity result.
     */
    public boolean isRefreshFamilyList = false;

    public AdaptiveItemView aivPlaceLocation;
    public EditText etPlaceName;
    public ShadowButton btnSave;
    /**
     * Points at the most recently created instance and is set again in each onCreate.
     */
    public static WeakReference<Activity> weakReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        // A weak reference lets the static field point at the screen without keeping it alive.
        weakReference = new WeakReference<Activity>(this);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
        // initView must run before initData, because initData configures aivPlaceLocation, which
        // initView looks up.
        initToolbar();
        initView();
        initData();
        // Gives the first child of each LinearLayoutCompat inside the toolbar a fixed content
        // description. This runs after initToolbar has built the toolbar.
        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View child = mToolBar.getChildAt(i);
                if (child != null) {
                    if (child instanceof LinearLayoutCompat) {
                        LinearLayoutCompat linearLayout = (LinearLayoutCompat) child;
                        View fistChild = linearLayout.getChildAt(0);
                        if (fistChild != null) {
                            fistChild.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        aivPlaceLocation.setTitle(getString(R.string.ty_place_setting_place));
        aivPlaceLocation.setTitleColor(Color.WHITE);
        aivPlaceLocation.setSubtitleColor(getResources().getColor(R.color.white_50));
        aivPlaceLocation.setSubtitle(getString(R.string.set_location));
        // Both click listeners exist before this line, but a click can only land after onCreate
        // returns, so the location listener sees a non-null mapPresenter.
        mapPresenter = new MapPresenter(this, this);
    }


    private void initView() {

        setTitle(R.string.ty_place_add_place);

        setToolBarColor(getResources().getColor(R.color.white));

        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                AddPlaceActivity.this.onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Defaults to false when the caller passes no such extra.
        isRefreshFamilyList = intent.getBooleanExtra("isRefreshFamilyList", false);
        addPlacePresenter = new AddPlacePresenter(this, this, false);

        aivPlaceLocation = (AdaptiveItemView) findViewById(R.id.aiv_place_location);
        aivPlaceLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                mapPresenter.gotoMap();
            }
        });

        btnSave = (ShadowButton) findViewById(R.id.btn_save);
        // Save starts disabled and is enabled only by the name watcher below.
        btnSave.setEnabled(false);
        ClickHelper.setOnClickListener(btnSave, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                createFamily();
            }
        });
        etPlaceName = (EditText) findViewById(R.id.et_place_name);
        etPlaceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is false for whitespace-only text, so a name of "  " enables
                // save and also passes the check in createFamily.
                if (TextUtils.isEmpty(s)) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.white_50));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(Color.WHITE);
                }
            }
        });

    }


    public void setLocation(String address, double lat, double lng) {

    }

    /**
     * 保存新家庭
     */
    public void createFamily() {
        String name = etPlaceName.getText().toString();
        // Checked again here because createFamily is public and can be called without the button.
        if (TextUtils.isEmpty(name)) {
            ToastUtil5.showToast(this, R.string.place_name_not_empty);
            return;
        }

        // The family is created with an empty room list.
        ArrayList<String> roomList = new ArrayList<>();
        addPlacePresenter.createFamily(name, lng, lat, address, roomList);
    }

    @Override
    public void createSuc(final FamilyBean familyBean) {
        ProgressUtils.showSuccessTip(this, getResources().getString(R.string.add_success));
        // The 1500 ms delay keeps the success tip on screen before the dialog is dismissed and the
        // screen closes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // In this branch no result is set, so the caller gets no "familybean" extra.
                if (isRefreshFamilyList) {
                    AbsFamilyListService absFamilyListService = (AbsFamilyListService) ServiceLocator.getInstance().getService(AbsFamilyListService.class.getName());
                    absFamilyListService.refreshFamilyList(AddPlaceActivity.this, AddPlaceActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("familybean", familyBean);
                    // The caller identifies a created family by result code 2001 and reads it from
                    // the "familybean" extra.
                    setResult(2001, intent);
                }
                ProgressUtils.dismissTipDialog();
                ActivityNavigator.back(AddPlaceActivity.this, 1);
            }
        }, 1500);
    }

    @Override
    public void updateSuc(FamilyBean familyBean) {

    }

    @Override
    public void createFail(String errorCode, String errorMsg) {
        // The error code is what the user sees, errorMsg is not passed to the dialog, and both
        // buttons are handled by returning true.
        FamilyThemeDialogUtils.blackTheme().showTwoButtonDialog(this, errorCode, "", getString(R.string.ty_confirm), "", new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    @Override
    public void updateFail(String errorCode, String errorMsg) {

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored. Any result with code 10001 and data updates the location, and
        // other results leave the previous values untouched.
        if (resultCode == 10001 && data != null) {
            // A missing coordinate extra reads as 0.
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            address = data.getStringExtra("address");

            // A null or empty address is stored as "", so createFamily never sends null.
            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            aivPlaceLocation.setSubtitle(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapPresenter) {
            mapPresenter.onDestroy();
        }
        if (mHandler != null) {
            // A null token removes every callback and message, so the delayed close from createSuc
            // cannot run after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void saveAddressSuc() {

    }

    @Override
    public void saveAddressFail(String errorCode, String errorMsg) {

    }
}
