/*
 * Builds a one-field edit screen in code: a label, a single-line text box, and a red save action
 * in the toolbar. Saving trims the text and refuses an empty result. For a plain edit it returns
 * the text at once. For adding a room, it creates the room in the family through the home SDK,
 * reports the new room to the family-area service when one is registered, and returns the room id.
 * mSaving keeps repeated taps from starting a second room creation while one is in flight.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

/**
 * Edits one name. Extras: "_title_" (screen title), "update_name" (field label), "update_value"
 * (starting text), "type" and, for type "add_room", "familybean" (the family the room is added to).
 * Saving an empty name is refused. For "add_room" the room is created in the family and the
 * screen closes with RESULT_OK and "roomId"; otherwise it closes with RESULT_OK and the new text
 * in "update_value".
 */
public class UpdateNameActivity extends BaseActivity {

    public static final String TYPE_ADD_ROOM = "add_room";

    public EditText mNameEt;
    /**
     * True from the addRoom call until either of its callbacks runs.
     */
    public boolean mSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Converts 16 dp to pixels for the current display. For example, a density of 2.0 gives 32
        // px of padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView label = new TextView(this);
        label.setText(intent.getStringExtra("update_name"));
        root.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNameEt = new EditText(this);
        mNameEt.setSingleLine(true);
        mNameEt.setText(intent.getStringExtra("update_value"));
        root.addView(mNameEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        initToolbar();
        String title = intent.getStringExtra("_title_");
        // Without "_title_", the toolbar keeps whatever title initToolbar set.
        if (title != null) {
            setTitle(title);
        }
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
    }

    public void save() {
        // Trimming means "   " is refused as empty, and "  Kitchen " is saved as "Kitchen".
        final String name = mNameEt.getText() == null ? "" : mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.room_name_not_empty);
            return;
        }
        // Any type other than "add_room", including no type at all, returns the text directly
        // without a network call.
        if (!TYPE_ADD_ROOM.equals(getIntent().getStringExtra("type"))) {
            setResult(RESULT_OK, new Intent().putExtra("update_value", name));
            finish();
            return;
        }
        FamilyBean family = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // A missing "familybean" makes the tap do nothing. A tap while a creation is running is
        // also ignored, so only one room is made.
        if (family == null || mSaving) {
            return;
        }
        final long homeId = family.getHomeId();
        mSaving = true;
        // The full-page loading is dismissed in both callbacks, on success and on error.
        ProgressUtils.showFullPageLoadingNoText(this);
        TuyaLightSdk.newHomeInstance(homeId).addRoom(name, new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                ProgressUtils.dismissFullPageLoading();
                mSaving = false;
                AbsFamilyAreaBusinessService service = ServiceLocator.getInstance()
                        .getService(AbsFamilyAreaBusinessService.class.getName());
                // If the family-area service is absent or the bean is null, the step is skipped,
                // but the screen still returns a result.
                if (service != null && bean != null) {
                    service.addRoom(homeId, bean.getRoomId());
                }
                // A null bean gives a "roomId" of 0L, so the caller gets 0 instead of a real id.
                setResult(RESULT_OK, new Intent().putExtra("roomId", bean == null ? 0L : bean.getRoomId()));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.dismissFullPageLoading();
                // Resetting mSaving lets the user tap save again. The screen stays open with the
                // typed name.
                mSaving = false;
                ToastUtils.showToast(UpdateNameActivity.this, errorMsg);
            }
        });
    }
}
