/*
 * Binds one plain message card: a title, content text that can end in an underlined detail link,
 * and either an icon or a separate time label. The constructor looks up the views and applies the
 * card shadow once per holder, and `create` inflates the layout. For type 2 messages that have an
 * icon, the icon is shown and the formatted time moves into the content as a prefix. When an
 * action URL is present, `bindView` appends a clickable detail label that forwards taps to the
 * listener outside edit mode, except for type 3 messages below API 21.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.TimeFormatUtils;
import com.tuya.smart.common.light.ShadowHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.sdk.bean.message.MessageBean;

public class MessageViewHolder extends MessageBaseViewHolder {

    public SimpleDraweeView mIvIcon;
    public TextView mTvTime;
    public TextView mTvTitle;
    public TextView mTvContent;

    public MessageViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        View contentCard = itemView.findViewById(R.id.cv_content);

        Context context = itemView.getContext();
        //阴影
        ShadowHelper.applyShadow(contentCard, ThemeColorTokens.instance.getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b3), context.getResources()
                .getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context
                .getResources().getDimensionPixelOffset(R.dimen.dp_4), context.getResources().getDimensionPixelOffset(R.dimen.dp_0), context
                .getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    public static MessageViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * Runs the base binding first, then fills this card's own views.
     */
    @Override
    public void bindView(final MessageStatusBean messageStatusBean, final int position, boolean hasAction,
            final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(messageStatusBean, position, hasAction, listener);
        final MessageBean messageBean = messageStatusBean.getData();
        // The time is in seconds and is scaled to milliseconds with long arithmetic before
        // formatting.
        String timeStamp = TimeFormatUtils.formatTimestamp(ServiceLocator3.getApplication(), messageBean.getTime() * 1000L);
        mTvTime.setText(timeStamp);


        // Stays empty unless the icon replaces the time label. In that case the content begins
        // with "time | ".
        String prefix = "";

        // The icon is used only for type 2 messages with a non-empty icon URL. Every other case
        // shows the standalone time label, and both visibilities are set explicitly because the
        // holder is recycled.
        if (!TextUtils.isEmpty(messageBean.getIcon()) && messageStatusBean.getType() == 2) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageURI(Uri.parse(messageBean.getIcon()));
            mTvTime.setVisibility(View.GONE);
            prefix = timeStamp + " | ";
        } else {
            mIvIcon.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }

        mTvTitle.setText(messageBean.getMsgTypeContent());
        // Cleared on every bind so a recycled holder does not keep a previous "view more"
        // description. It is set again only when a link is appended.
        mTvContent.setContentDescription(null);
        // Type 3 messages on API levels below 21 always get plain text, even when an action URL
        // exists.
        if (messageStatusBean.getType() == 3 && Build.VERSION.SDK_INT < 21) {
            //版本不支持时候，不显示链接
            mTvContent.setText(prefix + messageBean.getMsgContent());
        } else {
            if (messageBean.getActionURL() == null) {
                mTvContent.setText(prefix + messageBean.getMsgContent());
            } else {
                String str = itemView.getContext().getString(R.string.message_center_detail);
                // The label is always appended here, with no empty-content check. With prefix
                // "09:30 | ", content "Low battery" and label "Details", the span covers the last
                // 7 characters.
                SpannableString message = new SpannableString(prefix + messageBean.getMsgContent() + " " + str);
                message.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null && !messageStatusBean.isEdit()) {
                            listener.onDetailClick(widget, position, messageStatusBean);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.personal_text_action));
                        ds.setUnderlineText(true);
                    }
                }, message.length() - str.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvContent.setText(message);
                // Needed so the `TextView` routes taps to the `ClickableSpan`.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mTvContent.setContentDescription(ServiceLocator3.getApplication().getString(R.string.auto_test_message_view_more));
            }
        }
    }
}
