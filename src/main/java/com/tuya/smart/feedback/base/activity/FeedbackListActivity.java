// Messages of one feedback conversation ("hdId", "hdType" extras), from FeedbackMsgListModel.
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.FeedbackMsgListModel;
import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.adapter.FeedbackAdapter;

/** Asks the cloud for new messages, then shows the stored list (model message 1). */
public class FeedbackListActivity extends AppCompatActivity {

    /**
     * Holds the conversation's hdId and hdType, posts its results to the handler, and supplies the
     * stored messages the adapter shows.
     */
    public FeedbackMsgListModel model;
    public FeedbackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        ListView list = findViewById(R.id.feedback_msg_lv);
        // Messages from the model come in through this handler and go on to onModelMessage.
        SafeHandler handler = new SafeHandler(this::onModelMessage);
        model = new FeedbackMsgListModel(this, handler, getIntent().getStringExtra("hdId"),
                getIntent().getIntExtra("hdType", 0));
        // The adapter starts with the messages already stored, so older messages show before the
        // cloud answers.
        adapter = new FeedbackAdapter(this, model.getLocalMsgList());
        list.setAdapter(adapter);
        // Requested only after the adapter exists, because onModelMessage uses adapter when the
        // model's message comes in.
        model.requestFeedbackList();
    }

    private boolean onModelMessage(Message msg) {
        // Any message code other than 1 is ignored.
        if (msg.what == 1) {
            adapter.setData(model.getLocalMsgList());
        }
        // Returning true marks every message as handled, ignored codes included.
        return true;
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
