// Add-feedback page, opened from the type choice with the type's "hdId" and "hdType" extras.
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.feedback.R;

/** Shows the chosen type's id above the text field of the feedback. */
public class AddFeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_feedback);
        TextView type = findViewById(R.id.feedback_tv_type);
        type.setText(getIntent().getStringExtra("hdId"));
    }
}
