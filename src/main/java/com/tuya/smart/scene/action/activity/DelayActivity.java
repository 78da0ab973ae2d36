/*
 * Loads a delay action of the current cached scene into three pickers and, on save, writes a new
 * delay task back through SceneCacheManager, then posts the position and refresh events before
 * closing. onCreate sets the picker ranges before showEditedDelay so the values it sets fall
 * inside them. mTempId links both ends: it picks which action to show, and the same value goes to
 * saveTask and the position event.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.EventPoster2;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that sets a delay action: hours, minutes and seconds, stored as a "delay" task whose
 * executor property holds "minutes" (hours included) and "seconds" as text. With
 * "extra_task_temp_id" it edits that action of the current scene; else it adds one.
 */
public class DelayActivity extends BaseActivity {

    /**
     * With hours capped at 5 the longest delay is 5 h 59 min 59 s, saved as minutes "359" and
     * seconds "59".
     */
    public static final int MAX_HOURS = 5;

    public NumberPicker mHourPicker;
    public NumberPicker mMinutePicker;
    public NumberPicker mSecondPicker;
    public String mSceneId;
    public int mTempId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_delay);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_delay));
        setDisplayRightRedSave(v -> save());

        mSceneId = getIntent().getStringExtra("extra_scene_id");
        // -1 means no action is being edited; the same -1 is passed to saveTask and the position
        // event.
        mTempId = getIntent().getIntExtra("extra_task_temp_id", -1);

        mHourPicker = findViewById(R.id.np_scene_delay_hour);
        mMinutePicker = findViewById(R.id.np_scene_delay_minute);
        mSecondPicker = findViewById(R.id.np_scene_delay_second);
        setRange(mHourPicker, MAX_HOURS);
        setRange(mMinutePicker, 59);
        setRange(mSecondPicker, 59);
        showEditedDelay();
    }

    private static void setRange(NumberPicker picker, int max) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
    }

    /** Shows the delay being edited, when the temp id names a delay action of the scene. */
    public void showEditedDelay() {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if (scene == null || scene.getActions() == null || mTempId < 0) {
            return;
        }
        List<SceneTask> actions = scene.getActions();
        // A temp id past the list, or one that points at a non-delay action, leaves the pickers at
        // 0.
        if (mTempId >= actions.size() || !TextUtils.equals("delay", actions.get(mTempId).getActionExecutor())) {
            return;
        }
        Map<String, Object> property = actions.get(mTempId).getExecutorProperty();
        if (property == null) {
            return;
        }
        // Stored minutes include the hours: "125" shows as 2 h 5 min. Hours are cut to MAX_HOURS
        // and seconds to 59 so each value fits its picker.
        int minutes = parse(property.get("minutes"));
        int seconds = parse(property.get("seconds"));
        mHourPicker.setValue(Math.min(minutes / 60, MAX_HOURS));
        mMinutePicker.setValue(minutes % 60);
        mSecondPicker.setValue(Math.min(seconds, 59));
    }

    /**
     * Accepts numbers or numeric text, since it parses String.valueOf; null or text like "1.5"
     * reads as 0.
     */
    private static int parse(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void save() {
        // For 1 h 30 min 15 s, minutes is 90 and seconds 15, stored as the texts "90" and "15".
        int minutes = mHourPicker.getValue() * 60 + mMinutePicker.getValue();
        int seconds = mSecondPicker.getValue();
        if (minutes == 0 && seconds == 0) {
            // A delay of nothing is not an action.
            return;
        }
        Map<String, Object> property = new HashMap<>();
        property.put("minutes", String.valueOf(minutes));
        property.put("seconds", String.valueOf(seconds));
        SceneTask task = new SceneTask();
        task.setActionExecutor("delay");
        task.setExecutorProperty(property);
        // mTempId selects the action to edit, or -1 to add one; the events go out before finish.
        SceneCacheManager.getInstance().saveTask(mSceneId, task, mTempId);
        EventPoster2.postPositionEvent(mTempId);
        EventPoster2.postRefreshEvent();
        finish();
    }
}
