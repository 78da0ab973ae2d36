package com.tuya.smart.message.base.adapter.message;

import android.view.View;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.video.bean.MediaType;

/** MessageListAdapter: holds the click callback interface of the message rows. */
public class MessageListAdapter {

    /** Clicks on a row's "detail" link and on its attached media. */
    public interface OnItemClickListener {
        void onDetailClick(View view, int position, MessageStatusBean bean);

        void onMediaClick(View view, MediaType type, int position, String media, MessageStatusBean bean);
    }
}
