/*
 * Drives a feedback type picker. loadFeedbackTypes shows a loading indicator and asks the model to
 * query the types, and the model answers through the shared handler. handleMessage then hides the
 * indicator and either toasts the error or caches the list and pushes it to the view. Later clicks
 * index into that cached list to open the add-feedback screen.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.feedback.base.activity.AddFeedbackActivity;
import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.feedback.base.model.IChooseFeedbackTypeModel;
import com.tuya.smart.feedback.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

public class FeedbackTypeChoosePresenter extends BasePresenter {
    public final IChooseFeedbackTypeView view;
    public final IChooseFeedbackTypeModel model;
    public final Context context;

    /**
     * Stays null until a code 2 message arrives.
     */
    public ArrayList<FeedbackTypeViewBean> feedbackTypes;

    public FeedbackTypeChoosePresenter(Context context, IChooseFeedbackTypeView view) {
        this.context = context;
        this.view = view;
        model = new ChooseFeedbackTypeModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 carries a Result with an error text, and code 2 a Result whose object is the type
        // list. Every code, including others, is also passed to the superclass.
        switch (msg.what) {
            case 1:
                ProgressUtils.dismissInPageLoading();
                String error = ((Result) msg.obj).getError();
                ToastHelper.showToast(context, error);
                break;
            case 2:
                ProgressUtils.dismissInPageLoading();
                feedbackTypes = (ArrayList<FeedbackTypeViewBean>) ((Result) msg.obj).getObj();
                view.updateData(feedbackTypes);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * Call this only after the list has loaded, with a position inside it. Only entries of type 1
     * open AddFeedbackActivity, started for result with request code 3. The context must be an
     * Activity.
     */
    public void onFeedbackTypeClicked(int position) {
        FeedbackTypeViewBean typeViewBean = feedbackTypes.get(position);
        if (typeViewBean.getType() == 1) {
            Intent intent = new Intent(context, AddFeedbackActivity.class);
            intent.putExtra("extra_from", "choose_feedback");
            intent.putExtra("hdType", typeViewBean.getHdType());
            intent.putExtra("hdId", typeViewBean.getHdId());
            ActivityNavigator.startActivityForResult((Activity) context, intent, 3, true);
        }
    }

    public void loadFeedbackTypes() {
        ProgressUtils.showInPageLoadingNoText(context);
        model.queryFeedbackTypes();
    }
}
