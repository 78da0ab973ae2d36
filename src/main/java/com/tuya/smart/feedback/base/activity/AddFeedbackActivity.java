// Add-feedback page, opened from the type choice with the type's "hdId" and "hdType" extras.
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.activator.feedback.model.bean.FeedBackJsonInput;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.FeedbackHelper;
import com.tuya.smart.common.light.FeedbackRequest;
import com.tuya.smart.feedback.R;
import com.tuya.smart.logupload.Feedback;

/**
 * Shows the chosen type's id above the text field of the feedback. Send makes the feedback of the
 * text (FeedbackHelper.createFeedback) and adds it to the chosen type through FeedbackRequest
 * ("tuya.council.feedback.add"); the page closes once the cloud has it, else shows its error.
 */
public class AddFeedbackActivity extends AppCompatActivity {

    public EditText etContent;
    public FeedbackRequest request = new FeedbackRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_feedback);
        TextView type = findViewById(R.id.feedback_tv_type);
        type.setText(getIntent().getStringExtra("hdId"));
        etContent = findViewById(R.id.feedback_et_content);
        findViewById(R.id.feedback_btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        Feedback feedback = FeedbackHelper.createFeedback(etContent.getText().toString());
        FeedBackJsonInput.Builder input = new FeedBackJsonInput.Builder();
        input.setHdId(getIntent().getStringExtra("hdId"));
        input.setHdType(getIntent().getIntExtra("hdType", 0));
        input.setContent(feedback.content);
        input.setOccurTime(feedback.occurTime);
        request.addFeedback(input.build(), null, null, null, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse response, String id, String apiName) {
                finish();
            }

            @Override
            public void onFailure(BusinessResponse response, String id, String apiName) {
                Toast.makeText(AddFeedbackActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        request.onDestroy();
        super.onDestroy();
    }
}
