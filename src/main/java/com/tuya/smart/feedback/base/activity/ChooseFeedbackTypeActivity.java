// Feedback type choice: the types FeedbackTypeChoosePresenter loads; a type row opens the add page.
package com.tuya.smart.feedback.base.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.FeedbackTypeChoosePresenter;
import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.adapter.FeedbackTypeAdapter;
import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.feedback.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

/**
 * Serves as its presenter's view: the presenter loads the types and calls updateData back, and row
 * taps are passed to it by position.
 */
public class ChooseFeedbackTypeActivity extends AppCompatActivity implements IChooseFeedbackTypeView {

    public FeedbackTypeChoosePresenter presenter;
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_type);
        list = findViewById(R.id.feedback_type_lv);
        presenter = new FeedbackTypeChoosePresenter(this, this);
        // Only the row position is handed over, so a row is matched to its type by its index in
        // the list given to updateData.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.onFeedbackTypeClicked(position));
        // Called last, once the list and its listener are set, so updateData finds list ready.
        presenter.loadFeedbackTypes();
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> feedbackTypes) {
        // Each update puts a new adapter in place of the old one instead of refreshing it.
        list.setAdapter(new FeedbackTypeAdapter(this, feedbackTypes));
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter end its work before the activity is gone.
        presenter.onDestroy();
        super.onDestroy();
    }
}
