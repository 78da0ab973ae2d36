/*
 * Presents the user's feedback conversations. Loading shows an in-page spinner and asks the model,
 * which answers through this presenter's handler. handleMessage then either toasts the error or
 * stores the returned list and pushes it to the view. That stored list is what openFeedbackDetail
 * indexes into, so opening a detail needs a successful load first. Both navigation methods cast
 * the context to an Activity, so the presenter must be built with an Activity context.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.feedback.base.activity.FeedbackListActivity;
import com.tuya.smart.feedback.base.bean.FeedbackBean;
import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;
import com.tuya.smart.feedback.base.model.IFeedbackModel;
import com.tuya.smart.feedback.base.model.IFeedbackView;

import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter {
    public final IFeedbackView view;
    public final Context context;
    public final IFeedbackModel model;
    public ArrayList<FeedbackTalkBean> feedbackTalks;

    public FeedbackPresenter(Context context, IFeedbackView view) {
        this.context = context;
        this.view = view;
        // The model gets the inherited mHandler, so its results come back as messages to
        // handleMessage below.
        this.model = new FeedbackModel(context, mHandler);
    }

    public void loadFeedbackList() {
        ProgressUtils.showInPageLoadingNoText(context);
        model.loadFeedbackTalks();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ProgressUtils.dismissInPageLoading();
                ToastUtil5.showToast(context, ((Result) msg.obj).getError());
                break;
            case 2:
                ProgressUtils.dismissInPageLoading();
                // Kept in a field because openFeedbackDetail looks items up by their position in
                // this list.
                feedbackTalks = (ArrayList<FeedbackTalkBean>) ((Result) msg.obj).getObj();
                view.updateData(feedbackTalks);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void openFeedbackDetail(int position) {
        // Precondition: a load must have succeeded, since feedbackTalks is set only in
        // handleMessage and position must index that list.
        FeedbackBean feedbackBean = feedbackTalks.get(position);
        Intent intent = new Intent(context, FeedbackListActivity.class);
        intent.putExtra("hdId", feedbackBean.getHdId());
        intent.putExtra("hdType", feedbackBean.getHdType());
        ActivityNavigator.navigate((Activity) context, intent, 0, false);
    }

    public void openFeedbackTypeChooser() {
        Intent intent = new Intent(context, ChooseFeedbackTypeActivity.class);
        // The chooser is started for a result, which comes back under request code 1001.
        ActivityNavigator.navigateForResult((Activity) context, intent, 1001, 0, false);
    }

}
