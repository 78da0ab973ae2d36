/*
 * Binds a feedback conversation into list rows: each row shows either the user bubble, with the
 * signed-in user's head picture, or the admin bubble. A timestamp header appears on the first row
 * or after a gap longer than intervalTime. getView reuses convertView, so it sets every visibility
 * on each bind. setData swaps the contents of the backing list in place.
 */
package com.tuya.smart.feedback.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.ViewFinder;
import com.tuya.smart.feedback.R;
import com.tuya.smart.feedback.base.bean.FeedbackMsgBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
    public static final int USER_MSG_TYPE = 0;
    public ArrayList<FeedbackMsgBean> mFeedbackMsgs;
    public LayoutInflater mInflater;
    public static final long MILLS_IN_SECOND = 1000;
    public static final int SECONDS_IN_MINUTE = 60;
    public static final int MINUTE_COUNT = 5;
    //单元：秒
    public int intervalTime = 5 * SECONDS_IN_MINUTE;

    /**
     * Row 0 always qualifies for a time header; any other row qualifies when the gap to the
     * previous message exceeds intervalTime, e.g. ctimes 1000 and 1301 give 300 - 301 < 0 and show
     * it, while 1300 gives 0 and hides it.
     */
    private boolean isShowTime(int position) {
        return (position == 0 ||
                (intervalTime - (mFeedbackMsgs.get(position).getCtime() - mFeedbackMsgs.get(position - 1).getCtime()) < 0));
    }

    public FeedbackAdapter(Context context, ArrayList<FeedbackMsgBean> feedbackMsgBeans) {
        mFeedbackMsgs = feedbackMsgBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFeedbackMsgs == null ? 0 : mFeedbackMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.personal_feedback_msg_item, parent, false);
        }
        TextView timeTv = ViewFinder.findCachedView(convertView, R.id.time);
        RelativeLayout user = ViewFinder.findCachedView(convertView, R.id.user);
        RelativeLayout admin = ViewFinder.findCachedView(convertView, R.id.admin);
        TextView userMsg = ViewFinder.findCachedView(convertView, R.id.user_text);
        TextView adminMsg = ViewFinder.findCachedView(convertView, R.id.admin_text);
        SimpleDraweeView headPic = ViewFinder.findCachedView(convertView, R.id.user_headpic);

        FeedbackMsgBean feedbackMsgBean = mFeedbackMsgs.get(position);

        String timeStr = null;
        if (isShowTime(position)) {
            // ctime is in seconds, so it is scaled to milliseconds before formatting.
            timeStr = StatusBarHelper.formatTime(feedbackMsgBean.getCtime() * MILLS_IN_SECOND, "MM-dd HH:mm");
            if (null != timeStr) {
                timeTv.setText(timeStr);
            }
        }

        // Set on every bind, not only when a time is shown, so a reused row never keeps an old
        // timestamp.
        timeTv.setVisibility((timeStr == null) ? View.GONE : View.VISIBLE);

        if (feedbackMsgBean.getType() == USER_MSG_TYPE) {
            admin.setVisibility(View.GONE);
            user.setVisibility(View.VISIBLE);
            userMsg.setText(feedbackMsgBean.getContent());
            headPic.setImageURI(TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
        } else {
            user.setVisibility(View.GONE);
            admin.setVisibility(View.VISIBLE);
            adminMsg.setText(feedbackMsgBean.getContent());
        }
        return convertView;
    }

    /**
     * Reuses the existing list object and copies datas into it; it does not call
     * notifyDataSetChanged, and a null datas throws at addAll.
     */
    public void setData(ArrayList<FeedbackMsgBean> datas) {
        if (mFeedbackMsgs != null) {
            mFeedbackMsgs.clear();
        } else {
            mFeedbackMsgs = new ArrayList<>();
        }
        mFeedbackMsgs.addAll(datas);
    }
}
