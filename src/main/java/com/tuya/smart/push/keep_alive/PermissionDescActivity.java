// The keep-alive check screen: a title bar over the check list (CheckItemsFragment), opened from the push settings page.
package com.tuya.smart.push.keep_alive;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tuya.smart.push.keep_alive.databinding.KeepAliveActivityPermissionDescBinding;

public class PermissionDescActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeepAliveActivityPermissionDescBinding binding =
                DataBindingUtil.setContentView(this, R.layout.keep_alive_activity_permission_desc);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.keepAliveFragmentContainer.getId(), new CheckItemsFragment())
                    .commitNow();
        }
    }
}
