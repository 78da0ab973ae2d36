/*
 * Adapts a list of FeedbackTalkBean entries into list rows showing time, title and content, with a
 * divider under all but the last row. Inflated rows keep a FeedbackTalkViewHolder in their tag, so
 * reused rows skip the view lookups. The list is held by reference and must be non-null, since
 * getCount reads its size directly.
 */
package com.tuya.smart.feedback.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public class FeedbackTalkAdapter extends BaseAdapter {
    public static final String TAG = FeedbackTalkAdapter.class.getSimpleName();
    public final Context mContext;
    public ArrayList<FeedbackTalkBean> feedbackTalkBeans;
    public LayoutInflater mInflater;

    public FeedbackTalkAdapter(Context pContext, ArrayList<FeedbackTalkBean> feedbackTalkBeans) {
        mContext = pContext;
        this.feedbackTalkBeans = feedbackTalkBeans;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return feedbackTalkBeans.size();
    }

    @Override
    public FeedbackTalkBean getItem(int i) {
        return feedbackTalkBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows create the holder and store it in the tag; reused rows read it back from the
        // tag.
        FeedbackTalkViewHolder mFeedbackTalkViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_feedback_type_item, parent, false);
            mFeedbackTalkViewHolder = new FeedbackTalkViewHolder(convertView);
            convertView.setTag(mFeedbackTalkViewHolder);
        } else {
            mFeedbackTalkViewHolder = (FeedbackTalkViewHolder) convertView.getTag();
        }

        FeedbackTalkBean feedbackTalkBean = getItem(position);
        mFeedbackTalkViewHolder.contentView.setText(feedbackTalkBean.getContent());
        mFeedbackTalkViewHolder.titleView.setText(feedbackTalkBean.getTitle());
        String timeStr = feedbackTalkBean.getDateTime();
        // Both branches are needed because a reused former last row would otherwise keep its
        // divider hidden in the middle of the list.
        if (position == feedbackTalkBeans.size() - 1) {
            mFeedbackTalkViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            mFeedbackTalkViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        mFeedbackTalkViewHolder.timeView.setText(timeStr);
        return convertView;
    }

    /**
     * Clears the old list object, which the caller may still hold, then adopts datas by reference
     * without notifying the list view.
     */
    public void setData(ArrayList<FeedbackTalkBean> datas) {
        if (feedbackTalkBeans != null) {
            feedbackTalkBeans.clear();
        }
        feedbackTalkBeans = datas;

    }

    /**
     * Caches the four child views of one inflated row.
     */
    public static class FeedbackTalkViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView contentView;
        public View dividerView;

        public FeedbackTalkViewHolder(View convertView) {
            timeView = convertView.findViewById(R.id.tv_time);
            titleView = convertView.findViewById(R.id.tv_message_title);
            contentView = convertView.findViewById(R.id.tv_message);
            dividerView = convertView.findViewById(R.id.line_long);

        }

    }
}
