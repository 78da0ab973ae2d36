// Screen that picks devices of the current home to share: with "intent action type" 4097 they are added to the
// share of user "intent action userId" (devices in "device shared list" are left out); otherwise the picked devices
// go on to the add-person screen.
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.sdk.personal.business.ShareBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

public class AddShareDevicesActivity extends BaseActivity {
    /**
     * This is the value of the "intent action type" extra that selects adding devices to an
     * existing user's share. Any other value, including the default 0 when the extra is missing,
     * sends the picked devices to the add-person screen instead.
     */
    public static final int TYPE_ADD_TO_USER = 4097;
    public final ShareBusiness business = new ShareBusiness();
    /**
     * Holds the ids of the ticked devices in the order they were ticked. The checkbox listeners
     * add and remove entries, and share() passes this same list onward.
     */
    public final ArrayList<String> mChosen = new ArrayList<>();
    public LinearLayout mDeviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_sub_devices);
        initToolbar();
        setTitle(R.string.menu_title_share);
        mDeviceList = findViewById(R.id.share_device_list);
        findViewById(R.id.share_confirm).setOnClickListener(v -> share());
        // Devices in this list get no row below, so a device already shared cannot be picked a
        // second time.
        List<String> shared = getIntent().getStringArrayListExtra("device shared list");
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Without the family service or a home bean the device list stays empty, and the screen
        // shows no rows at all.
        HomeBean home = family == null ? null : TuyaHomeSdk.newHomeInstance(family.getCurrentHomeId()).getHomeBean();
        List<DeviceBean> devices = home == null || home.getDeviceList() == null ? new ArrayList<>() : home.getDeviceList();
        for (DeviceBean device : devices) {
            // contains compares ids with equals, so a device is skipped whenever its id matches
            // any entry in the shared list.
            if (shared != null && shared.contains(device.getDevId())) {
                continue;
            }
            CheckBox row = new CheckBox(this);
            row.setText(device.getName());
            // A checkbox calls this listener only when its state actually changes, so each id is
            // added once when ticked and removed once when unticked.
            row.setOnCheckedChangeListener((v, checked) -> {
                if (checked) {
                    mChosen.add(device.getDevId());
                } else {
                    mChosen.remove(device.getDevId());
                }
            });
            mDeviceList.addView(row);
        }
    }

    public void share() {
        // When nothing is picked, neither path runs and a toast explains why.
        if (mChosen.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.group_add_no_devices_selected));
            return;
        }
        if (getIntent().getIntExtra("intent action type", 0) != TYPE_ADD_TO_USER) {
            // The ticked ids travel under the key that AddNewPersonShareActivity.share() reads as
            // its device list.
            startActivity(new Intent(this, AddNewPersonShareActivity.class).putExtra("add share user type", 65537)
                    .putStringArrayListExtra("devices list to share", mChosen));
            // The add-person screen is started without a request code, so the RESULT_OK it sets
            // reaches no one here, and this screen closes at once.
            finish();
            return;
        }
        // A missing userId extra reads as -1, and that value is still sent to addSentDevices.
        business.addSentDevices(getIntent().getLongExtra("intent action userId", -1), mChosen,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String api) {
                        // The ticked choices stay as they are, so the user can tap confirm again
                        // after a failure.
                        ToastUtils.showToast(AddShareDevicesActivity.this, response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String api) {
                        // The screen closes on success without setting any result.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
