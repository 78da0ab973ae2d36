// The account-security page (route "account_and_safety"): the signed-in user's phone number and
// e-mail address; a tapped row opens its bind or change page through AccountSecurityRouter, and
// the gesture row its gesture password page ("check_set_gesture": set one, or check the one set).
// Back from a bind or change page (request codes 110, 140), the user is refreshed from the cloud
// before the rows are filled again.
package com.tuya.smart.safety.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.AccountSecurityRouter;
import com.tuya.smart.common.light.GesturePasswordUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class AccountSecurityActivity extends AppCompatActivity {
    public TextView tvPhone;
    public TextView tvEmail;
    public TextView tvGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvPhone = new TextView(this);
        tvEmail = new TextView(this);
        tvGesture = new TextView(this);
        root.addView(tvPhone);
        root.addView(tvEmail);
        root.addView(tvGesture);
        setContentView(root);
        tvPhone.setOnClickListener(v -> AccountSecurityRouter.navigatePhoneBinding(this));
        tvEmail.setOnClickListener(v -> AccountSecurityRouter.navigateEmailBinding(this));
        tvGesture.setOnClickListener(v -> AccountSecurityRouter.openCheckGesture(this, 130));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 || requestCode == 140) {
            TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
                @Override
                public void onSuccess() {
                    fillRows();
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillRows();
    }

    private void fillRows() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        tvPhone.setText(user == null || user.getMobile() == null ? "" : user.getMobile());
        tvEmail.setText(user == null || user.getEmail() == null ? "" : user.getEmail());
        tvGesture.setText(GesturePasswordUtil.isGestureSet() ? ""
                : getString(com.tuya.smart.safety.R.string.ty_gesture_not_set));
    }
}
