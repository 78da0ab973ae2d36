/*
 * Base screen for scanning and adding nearby devices, where subclasses supply the adapter, the
 * tracking data and the actions behind each button. onCreate sets the layout, binds the views and
 * the adapter in initView, then builds a ScanDevicePresenter and asks it to check permissions and
 * scan. The presenter reports back through the IScanDeviceView methods: startScan starts its
 * no-device timers, showNoDeviceFind5s shows the early hint card, and showNoDeviceFind shows the
 * timeout popup. When devices appear, hasDeviceAnim swaps the search hint for the result list and
 * disposes those timers. Permission and activity results either rerun the check or leave the
 * screen.
 */
package com.tuya.smart.activator.bluescan.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.bluescan.ui.presenter.ScanDevicePresenter;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.viewutil.RippleView;
import com.tuya.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.tuya.smart.common.light.StatTracker;
import com.tuya.smart.common.light.ActivatorState;
import com.tuya.smart.common.light.DrawableTintHelper;
import com.tuya.smart.common.light.ScanViewAnimHelper;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ScanDeviceActivity extends BaseActivity implements View.OnClickListener,
        IScanDeviceView, BlueScanDeviceAdapter.ChildClickListener, TimeoutPopupWindow.OnClickTimeoutListener,
        BlueScanDeviceAdapter.ItemDeviceTimeOutListener, TimeoutPopupWindow.OnClickAddManaulListener {

    public static final int GPS_REQUEST_CODE = 2020;
    public static final String TAG = "ScanDeviceActivity";
    public TextView tvSearchHint;
    public TextView tvAddAllDevice;
    public TextView tvNoDeviceFind;
    public CardView cdNoDeviceFind;
    public RecyclerView rvDeviceList;
    public ImageView ivBack;
    /**
     * Any result for this request reruns the permission check and scan.
     */
    public static final int REQUEST_CODE_START_NO_DEVICE_5S = 5;
    public ScanDevicePresenter mPresenter;
    public RippleView rippleView;
    public BlueScanDeviceAdapter mAdapter;
    public LinearLayout llDeviceFind;
    public Button btnNext;
    public TextView tvSearchResultTitle;
    public ProgressBar progressBar;

    /**
     * Running vertical scroll offset of the list in pixels, summed from each onScrolled delta.
     */
    public float beforeY = 0f;
    /**
     * Scroll distance over which the header and its shadow fade in; 32dp converted to pixels and
     * truncated to a whole number.
     */
    public float currentTopHeight;
    public View topView;
    public View shadowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarHelper.setStatusBarColor(this, ThemeColorTokens.instance.getBackgroundColor());
        initView();
        // The presenter is created after initView because its callbacks read mAdapter and the
        // bound views.
        mPresenter = new ScanDevicePresenter(this, this);
        mPresenter.checkPermissionsAndScan();
    }

    public abstract void clickAddAllDevice();

    public abstract void clickCannotSearchDevice();

    public abstract void clickBack();

    public abstract void goNextStep();

    /**
     * Called once, from initView; the adapter it returns gets both click listeners attached and is
     * stored in mAdapter.
     */
    public abstract BlueScanDeviceAdapter getAdapter();


    private void initView() {
        rippleView = findViewById(R.id.rippleView);
        ivBack = findViewById(R.id.iv_back);
        llDeviceFind = findViewById(R.id.ll_found_device);
        tvSearchHint = findViewById(R.id.tv_search_hint);
        tvAddAllDevice = findViewById(R.id.tv_add_all_device);
        tvNoDeviceFind = findViewById(R.id.tv_no_device_find);
        cdNoDeviceFind = findViewById(R.id.cd_no_device_find);
        btnNext = findViewById(R.id.btn_next);
        topView = findViewById(R.id.topView);
        shadowView = findViewById(R.id.shadowView);
        rvDeviceList = findViewById(R.id.rv_device_list);
        tvSearchResultTitle = findViewById(R.id.tvSearchResultTitle);
        progressBar = findViewById(R.id.progress);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = getAdapter();
        mAdapter.setOnChildClickListener(this);
        mAdapter.setItemDeviceTimeOutListener(this);
        rvDeviceList.setAdapter(mAdapter);
        tvSearchHint.setOnClickListener(this);
        tvNoDeviceFind.setOnClickListener(this);
        tvAddAllDevice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        init5sNotFoundView();
        ivBack.setImageDrawable(DrawableTintHelper.tint(ContextCompat.getDrawable(this, R.drawable.icon_bluescan_close),
                ThemeColorTokens.instance.getIconTintColor()));
        btnNext.setOnClickListener(this);
        // The truncated height is stored as a float so the alpha division below is not integer
        // division.
        currentTopHeight = (int) getResources().getDimension(R.dimen.dp_32);
        rvDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with currentTopHeight at 64px, scrolling 16px gives alpha 0.25,
                // reaching 64px or more gives 1, and scrolling back to the top gives 0.
                beforeY = beforeY + dy;
                float alpha;
                if (beforeY >= currentTopHeight) {
                    alpha = 1;
                } else if (beforeY == 0) {
                    alpha = 0f;
                } else {
                    alpha = (beforeY / currentTopHeight);
                }
                topView.setAlpha(alpha);
                shadowView.setAlpha(alpha);

            }
        });
    }

    @Override
    public String getPageName() {
        return getClass().getName();
    }

    private void init5sNotFoundView() {
        // Builds one line of text in which the trailing action part is tinted with the primary
        // color and clickable.
        final String noDeviceNotFind = getString(R.string.ty_activator_pairing_not_found_device);
        final String noDeviceNotFindAction = getString(R.string.ty_activator_pairing_more_device);
        final int noDeviceNotFindLength = noDeviceNotFind.length();
        final int noDeviceNotFindActionLength = noDeviceNotFindAction.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(noDeviceNotFind);
        ssb.append(noDeviceNotFindAction);
        ForegroundColorSpan span = new ForegroundColorSpan(ThemeColorTokens.instance.getPrimaryColor());
        // The color span runs from the end of the first string to one before the end, while the
        // clickable span below covers the whole action text and also paints it in the primary
        // color through updateDrawState. Example: lengths 10 and 4 give the color span on 10..13
        // and the clickable span on 10..14.
        ssb.setSpan(span, noDeviceNotFindLength, ssb.length() - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Tracking data goes into the keyed tag only while the view's plain tag is null;
                // it records the link mode and the category currently held by ActivatorState.
                if (tvNoDeviceFind.getTag() == null) {
                    Map<String, Object> modelMap = new HashMap<>();
                    modelMap.put("linkMode", 7);
                    modelMap.put("category", ActivatorState.instance.getCategoryBean());
                    tvNoDeviceFind.setTag(R.id.network_config_track_business, modelMap);
                }
                clickCannotSearchDevice();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThemeColorTokens.instance.getPrimaryColor());
                ds.setUnderlineText(false);
            }
        }, noDeviceNotFindLength, noDeviceNotFindLength + noDeviceNotFindActionLength,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A ClickableSpan receives taps only with LinkMovementMethod, and the transparent
        // highlight hides the press background.
        tvNoDeviceFind.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoDeviceFind.setHighlightColor(Color.TRANSPARENT);
        tvNoDeviceFind.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker first; the search hint and the no-device text
        // reach only this call, because no branch below matches their ids.
        ViewTrackerAgent.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_add_all_device) {
            clickAddAllDevice();
        } else if (i == R.id.iv_back) {
            // The tag is set before clickBack so the subclass's tracking data is attached when the
            // action runs.
            ivBack.setTag(R.id.network_config_track_business, getFillingPointData());
            clickBack();
        } else if (i == R.id.btn_next) {
            btnNext.setTag(R.id.network_config_track_business, getFillingPointData());
            goNextStep();

        }
    }

    public abstract Object getFillingPointData();

    @Override
    public void startScan() {
        // Timers start only while the list is empty, so a restarted scan with devices already
        // shown starts none.
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            mPresenter.start5sNoDeviceTimer();
            mPresenter.startNoDeviceTimer();
        }
    }

    /**
     * 已发现设备
     */
    public final void hasDeviceAnim() {
        // Runs only while the list is still empty, so the swap from hint to list happens once,
        // before the first device is added. It also disposes the no-device timers and hides the
        // hint card.
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            ScanViewAnimHelper.switchViews(this, tvSearchHint, llDeviceFind);
            stopFindDeviceTimeout();
            ScanViewAnimHelper.hideView(this, cdNoDeviceFind);
        }
    }

    public final void stopFindDeviceTimeout() {
        mPresenter.disposeTimers();
    }


    /**
     * 已发现设备
     */
    public final void hasDeviceNotNeedAnim() {
        // Same visible result as hasDeviceAnim, but without animation, without disposing the
        // timers and without hiding the no-device card.
        tvSearchHint.setVisibility(View.GONE);
        llDeviceFind.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_START_NO_DEVICE_5S) {
            mPresenter.checkPermissionsAndScan();
        } else if (requestCode == GPS_REQUEST_CODE) {
            // For the GPS request, a cancelled result reruns the permission check and any other
            // result goes back.
            if (resultCode == Activity.RESULT_CANCELED) {
                mPresenter.checkPermissionsAndScan();
            } else {
                onBackPressed();
            }
        } else if (requestCode == 1234) {
            // This request reruns the check only on RESULT_OK and goes back otherwise.
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.checkPermissionsAndScan();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ripple, the adapter's UI refresh and the presenter's work so nothing keeps
        // updating views after the screen is gone.
        rippleView.stopRippleAnimation();
        mAdapter.stopUiRefresh();
        mPresenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The scan continues only if the first requested permission is fine location and it was
        // granted. Otherwise a dialog explains that positioning is needed, and both of its buttons
        // close the screen.
        if (requestCode == 222) {
            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            if (permissions.length > 0 && permissions[0].equals(permission)
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.checkPermissionsAndScan();
            } else {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string
                                .ty_simple_confirm_title),
                        getString(R.string.ty_add_device_nopositioning_describe), new FamilyDialogUtils.ConfirmAndCancelListener() {

                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public void showNoDeviceFind5s() {
        ScanViewAnimHelper.showView(this, cdNoDeviceFind);
    }

    @Override
    public void showNoDeviceFind() {
        // The popup is skipped while the activity is finishing, but the timeout event is still
        // tracked.
        if (!isFinishing()) {
            ScanViewAnimHelper.hideView(this, cdNoDeviceFind);
            TimeoutPopupWindow.show(this, getString(R.string.ty_activator_scan_device_timeout_content), this, this);
        }
        StatTracker.getInstance().trackEvent("ble_search_timeout");
    }

    @SuppressLint("StringFormatMatches")
    public final void refreshCurrentDevicesNum(int selectedNums, int totalNums) {
        // The title string takes the selected count and the total count in that order, e.g. 2 of 5
        // devices.
        String result =  String.format(getString(R.string.ty_activator_add_device_title),
                selectedNums, totalNums);
        tvSearchResultTitle.setText(result);
    }

    public void showOrHideAllActivate(boolean isShow) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby views do
        // not shift.
        tvAddAllDevice.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bluetoothClose() {
    }

}
