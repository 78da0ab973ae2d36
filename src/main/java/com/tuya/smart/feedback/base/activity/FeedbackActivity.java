// Help-centre page (route "helpCenter"): the user's feedback conversations and the way to add one.
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.FeedbackPresenter;
import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.adapter.FeedbackTalkAdapter;
import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;
import com.tuya.smart.feedback.base.model.IFeedbackView;

import java.util.ArrayList;

/**
 * Lists the conversations that FeedbackPresenter loads; a row opens its messages, the add button
 * the feedback type choice.
 */
public class FeedbackActivity extends AppCompatActivity implements IFeedbackView {

    public FeedbackPresenter presenter;
    public FeedbackTalkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        ListView list = findViewById(R.id.feedback_lv);
        adapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        list.setAdapter(adapter);
        presenter = new FeedbackPresenter(this, this);
        list.setOnItemClickListener((parent, view, position, id) -> presenter.openFeedbackDetail(position));
        findViewById(R.id.feedback_btn_add).setOnClickListener(v -> presenter.openFeedbackTypeChooser());
        presenter.loadFeedbackList();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> feedbackTalks) {
        adapter.setData(feedbackTalks);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
