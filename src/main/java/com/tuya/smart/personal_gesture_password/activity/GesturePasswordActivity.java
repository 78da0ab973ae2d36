// Gesture password page: draws the 3x3 pattern grid (ContentView); in the routes' mode_type "2" and
// "3" (create, reset) and "4" (set) the drawn pattern becomes the gesture; otherwise it sets the
// gesture when none is set, else checks the drawn one against it.
package com.tuya.smart.personal_gesture_password.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.common.light.GesturePasswordUtil;
import com.tuya.smart.personal_gesture_password.R;
import com.tuya.smart.personal_gesture_password.view.ContentView;

/**
 * A drawn pattern ("1" to "9" per point) is kept as GesturePasswordUtil.hashGesture. Without a
 * stored gesture, or in modes "2", "3" and "4", the pattern becomes it and the retry state starts
 * again (RESULT_OK). With one, a match resets the retry
 * state (RESULT_OK); a mismatch counts a failed attempt and marks the grid, and once the attempts
 * lock the gesture the page closes (RESULT_CANCELED).
 */
public class GesturePasswordActivity extends AppCompatActivity {

    public ContentView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture_password);
        FrameLayout container = findViewById(R.id.gesture_container);
        contentView = new ContentView(this, this::onGestureCodeInput);
        contentView.setParentView(container);
    }

    public void onGestureCodeInput(String inputCode) {
        String hash = GesturePasswordUtil.hashGesture(inputCode);
        String mode = getIntent().getStringExtra("mode_type");
        if ("2".equals(mode) || "3".equals(mode) || "4".equals(mode) || !GesturePasswordUtil.isGestureSet()) {
            GesturePasswordUtil.saveGesture(hash);
            GesturePasswordUtil.resetTryMore();
            setResult(RESULT_OK);
            finish();
        } else if (hash.equals(PreferencesUtil.getString("gesture_password"))) {
            GesturePasswordUtil.resetTryMore();
            setResult(RESULT_OK);
            finish();
        } else {
            GesturePasswordUtil.recordFailedAttempt();
            contentView.setInputError();
            if (PreferencesUtil.getBoolean("gesture_password_try_more_lock", false)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
}
