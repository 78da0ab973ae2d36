// The push settings page: alarm, family and notice push switches, the do-not-disturb schedule row (DoNotDisturbModel; it lists the periods), and "more": the keep-alive checks.
package com.tuya.smart.message.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.DoNotDisturbModel;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.tuya.smart.push.keep_alive.PermissionDescActivity;
import com.tuya.smart.sdk.bean.push.PushType;

/** Shows the model's rows again whenever it reports a change; a switch sets its push type. */
public class PushSettingActivity extends AppCompatActivity {

    /**
     * Set in onCreate to a DoNotDisturbModel; it supplies every row, takes the switch changes and
     * is released in onDestroy.
     */
    public INodisturbSwitchModel model;
    public MenuList2Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_push_setting);
        RecyclerView list = findViewById(R.id.message_push_setting_rv);
        adapter = new MenuList2Adapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Built before the model because the model takes it in its constructor. Each message,
        // whatever it holds, reloads every row from the model. The callback runs on the main
        // looper, so it can only run after onCreate returns, by which time model is assigned.
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> {
            adapter.setData(model.getMenuBeans());
            return true;
        });
        model = new DoNotDisturbModel(this, handler);
        // First fill from the model's current state, before any report arrives.
        adapter.setData(model.getMenuBeans());
        adapter.setOnItemClickListener(new MenuList2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuBean bean, int position) {
                // Tags decide the tap: the do-not-disturb row opens the period list, "more" opens
                // the keep-alive page, and any other tag does nothing.
                if ("TAG_ALARM_DND".equals(bean.getTag())) {
                    startActivity(new Intent(PushSettingActivity.this, NoDisturbListActivity.class));
                } else if ("TAG_MORE".equals(bean.getTag())) {
                    // the keep-alive checks that keep pushes arriving
                    startActivity(new Intent(PushSettingActivity.this, PermissionDescActivity.class));
                }
            }

            @Override
            public void onSwitchChanged(MenuBean bean, boolean checked) {
                // Only the three push rows change a push type, each passing the new checked state;
                // a switch with any other tag is ignored.
                if ("TAG_ALARM".equals(bean.getTag())) {
                    model.setPushSwitch(PushType.PUSH_ALARM, checked);
                } else if ("TAG_FAMILY".equals(bean.getTag())) {
                    model.setPushSwitch(PushType.PUSH_FAMILY, checked);
                } else if ("TAG_NOTIFY".equals(bean.getTag())) {
                    model.setPushSwitch(PushType.PUSH_NOTIFY, checked);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The model is released first, while the activity is still whole.
        model.onDestroy();
        super.onDestroy();
    }
}
