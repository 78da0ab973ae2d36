/*
 * Feeds a mixed list of FeedbackTypeViewBean entries to a list view, where type 0 renders as a
 * section title and any other type as a content row with a divider chosen by getPlace. Every bind
 * first hides all optional children and clears the content description. Then bindTitleView or
 * bindContentView turns on just what that row needs.
 */
package com.tuya.smart.feedback.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.common.light.ViewFinder;
import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public class FeedbackTypeAdapter extends BaseAdapter {
    public ArrayList<FeedbackTypeViewBean> mFeedbackTypeViewList;
    public final LayoutInflater mInflater;

    public FeedbackTypeAdapter(Context context,ArrayList<FeedbackTypeViewBean> typeViewList) {
     
        this.mFeedbackTypeViewList = typeViewList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFeedbackTypeViewList.size();
    }

    @Override
    public FeedbackTypeViewBean getItem(int position) {
        return mFeedbackTypeViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_listview_feedback_type, parent, false);
        }

        //初始化默认的title和content视图组件
        ViewFinder.findCachedView(convertView, R.id.tv_title).setVisibility(View.GONE);

        // A reused view may have been either row kind, so each optional child is hidden before
        // binding.
        ViewFinder.findCachedView(convertView, R.id.rl_feedback_type).setVisibility(View.GONE);
        ViewFinder.findCachedView(convertView, R.id.line_long_medium).setVisibility(View.GONE);
        ViewFinder.findCachedView(convertView, R.id.line_long).setVisibility(View.GONE);
        ViewFinder.findCachedView(convertView, R.id.tv_feedback_type_title).setVisibility(View.GONE);
        // Clearing the description here means a content row with an empty description never keeps
        // one from a previously bound row.
        convertView.setContentDescription(null);

        FeedbackTypeViewBean type = getItem(position);
        // Only type 0 is a title; every other value is bound as content.
        if (type.getType() == 0) {
            return bindTitleView(convertView, type);
        }
        return bindContentView(convertView, type);
    }

    /**
     * Title rows show tv_title and the long divider only.
     */
    private View bindTitleView(View convertView, FeedbackTypeViewBean type) {
        TextView tvTitle = ViewFinder.findCachedView(convertView, R.id.tv_title);
        ViewFinder.findCachedView(convertView, R.id.line_long).setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(type.getTitle());
        return convertView;
    }

    private View bindContentView(View convertView, FeedbackTypeViewBean type) {
        ViewFinder.findCachedView(convertView, R.id.rl_feedback_type).setVisibility(View.VISIBLE);
        // Place 1 gets the medium-length divider; any other value gets the long one.
        if (type.getPlace() == 1) {
            ViewFinder.findCachedView(convertView, R.id.line_long_medium).setVisibility(View.VISIBLE);
        } else {
            ViewFinder.findCachedView(convertView, R.id.line_long).setVisibility(View.VISIBLE);
        }

        TextView tvContent = ViewFinder.findCachedView(convertView, R.id.tv_feedback_type_title);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(type.getTitle());
        if (!TextUtils.isEmpty(type.getContentDescription())) {
            convertView.setContentDescription(type.getContentDescription());
        }
        return convertView;
    }

    /**
     * Clears the previous list object, which may still be the caller's, then keeps datas by
     * reference; getCount throws if datas is null, and nothing here notifies the list view.
     */
    public void setData(ArrayList<FeedbackTypeViewBean> datas) {
        if (mFeedbackTypeViewList != null) {
            mFeedbackTypeViewList.clear();
        }
        mFeedbackTypeViewList = datas;
    }


}
