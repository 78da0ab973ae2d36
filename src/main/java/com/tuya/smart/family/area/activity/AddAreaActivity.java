// Screen of the "add_area" route: the user types an area (room) name and saves it; the new room is
// added to the home and the area service tells its listeners.
package com.tuya.smart.family.area.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.area.R;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

public class AddAreaActivity extends BaseActivity {
    public EditText mNameEt;
    public long mHomeId;
    /** True while a request is on its way, so a second tap on save sends nothing. */
    public boolean mSaving;

    @Override
    public String getPageName() {
        return AddAreaActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_area_activity_add_area);
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.add_room);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        mNameEt = findViewById(R.id.family_area_name_et);
    }

    /** Checks the name, then asks the home to add a room with it. */
    public void save() {
        String name = mNameEt.getText() == null ? "" : mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.room_name_not_empty);
            return;
        }
        if (mSaving) {
            return;
        }
        mSaving = true;
        ProgressUtils.showFullPageLoadingNoText(this);
        TuyaLightSdk.newHomeInstance(mHomeId).addRoom(name, new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                ProgressUtils.dismissFullPageLoading();
                mSaving = false;
                onAreaAdded(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.dismissFullPageLoading();
                mSaving = false;
                ToastUtils.showToast(AddAreaActivity.this, errorMsg);
            }
        });
    }

    /** Tells the area service's listeners and closes the screen with RESULT_OK. */
    public void onAreaAdded(RoomBean bean) {
        AbsFamilyAreaBusinessService service = ServiceLocator.getInstance()
                .getService(AbsFamilyAreaBusinessService.class.getName());
        if (service != null && bean != null) {
            service.addRoom(mHomeId, bean.getRoomId());
        }
        setResult(RESULT_OK, getIntent().putExtra("roomId", bean == null ? 0L : bean.getRoomId()));
        finish();
    }
}
