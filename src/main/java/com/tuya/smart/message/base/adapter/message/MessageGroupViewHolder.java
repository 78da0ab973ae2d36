/*
 * Row holder for a grouped message card. The constructor finds the icon, title, content, unread
 * dot and home-name views and applies the same themed shadow to the card and its bottom strip.
 * bindView first runs the base edit-mode binding, then fills the row from the bean's MessageBean,
 * prefixing the content with the time of day and showing the dot and home label only when they
 * apply.
 */
package com.tuya.smart.message.base.adapter.message;

import com.tuya.smart.common.light.ServiceLocator3;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.common.light.ShadowHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.TimeFormatUtils;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.sdk.bean.message.MessageBean;

public class MessageGroupViewHolder extends MessageBaseViewHolder {

    public SimpleDraweeView mIvIcon;
    public TextView mTvTitle;
    public TextView mTvContent;
    public ImageView mIvRedDot;

    public TextView mTvHomeName;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvRedDot = itemView.findViewById(R.id.iv_red_dot);
        mTvHomeName = itemView.findViewById(R.id.tv_home_name);

        View cv = itemView.findViewById(R.id.cv_content);
        Context context = itemView.getContext();
        // Identical theme color, dimension and shadow color values go to both views so the card
        // and its bottom strip match.
        ShadowHelper.applyShadow(cv, ThemeColorTokens.instance.getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b3)
                , context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0), context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        // Moves the card to the end of its parent's child order so it is drawn over the bottom
        // strip.
        cv.bringToFront();

        View flBottom = itemView.findViewById(R.id.fl_content_bottom);
        ShadowHelper.applyShadow(flBottom, ThemeColorTokens.instance.getThemeColor(ServiceLocator3.getApplication(), R.color.ty_theme_color_b3)
                , context.getResources().getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0), context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    public static MessageGroupViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_group, parent, false);
        return new MessageGroupViewHolder(view);
    }

    @Override
    public void bindView(MessageStatusBean bean, int position, boolean animate, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(bean, position, animate, listener);
        MessageBean data = bean.getData();
        mIvIcon.setVisibility(View.VISIBLE);
        mIvIcon.setImageURI(data.getIcon());
        mTvTitle.setText(data.getMsgTypeContent());
        // getTime is treated as seconds and multiplied by 1000 for the formatter, so 60 becomes
        // 60000; the formatted time and the message text are joined with " | ".
        mTvContent.setText(TimeFormatUtils.formatTimeOfDay(ServiceLocator3.getApplication(), data.getTime() * 1000L) + " | " + data.getMsgContent());
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's dot.
        if (data.isHasNotRead()) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }

        // An empty or null home name hides the label; otherwise it is shown with the home icon
        // drawn on its left.
        if (TextUtils.isEmpty(bean.getData().getHomeName())) {
            mTvHomeName.setVisibility(View.GONE);
        } else {
            mTvHomeName.setVisibility(View.VISIBLE);
            mTvHomeName.setText(bean.getData().getHomeName());
            mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_home, 0, 0, 0);
        }

        // The content view gets a fixed description string rather than the message text, for UI
        // test lookup.
        mTvContent.setContentDescription(ServiceLocator3.getApplication().getString(R.string.auto_test_message_view_more));
    }
}
