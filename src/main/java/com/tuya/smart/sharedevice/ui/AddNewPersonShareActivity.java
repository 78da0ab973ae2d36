// Screen that shares devices (the "devices list to share" extra, or the gateway of "add share device gw id") with
// the user of a typed account; it closes with RESULT_OK once the cloud has the share.
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.sdk.personal.business.ShareBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.sharedevice.R;

import java.util.ArrayList;

public class AddNewPersonShareActivity extends BaseActivity {
    public EditText mAccountEt;
    public final ShareBusiness business = new ShareBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_add_person);
        initToolbar();
        setTitle(R.string.menu_title_share);
        mAccountEt = findViewById(R.id.share_account_et);
        setDisplayRightRedSave(v -> share());
    }

    public void share() {
        // The input is trimmed, so an account made only of spaces counts as empty, and share()
        // returns without sending anything or showing a message.
        String account = mAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // AddShareDevicesActivity fills this extra. When the extra is absent, an empty list is
        // sent instead of null.
        ArrayList<String> devIds = getIntent().getStringArrayListExtra("devices list to share");
        // The gateway id extra can be null, and it is passed to addShare unchanged.
        business.addShare(account, devIds == null ? new ArrayList<>() : devIds,
                getIntent().getStringExtra("add share device gw id"), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String api) {
                        // On failure the screen stays open with the typed account still in place,
                        // so the user can tap save again to retry.
                        ToastUtils.showToast(AddNewPersonShareActivity.this, response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String api) {
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // share now exists; the activity then closes itself.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The business object is ended after the activity's own teardown, so it does not outlive
        // the screen.
        business.onDestroy();
    }
}
