/*
 * Binds one message entry into a report card: a title, a time-prefixed content line that may end
 * in an underlined clickable link, one media preview and an alarm tag icon. The constructor looks
 * up the child views and applies the card shadow once per holder, and `create` inflates the layout
 * for it. `bindView` then runs for each position after the base binding. It picks the preview from
 * the attached videos, then the attached audios, then the `attachPics` string, which
 * `makeMediaType` classifies. Every click is forwarded to the adapter's `OnItemClickListener`, but
 * only while the entry is not in edit mode.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.common.light.TimeFormatUtils;
import com.tuya.smart.common.light.ShadowHelper;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.video.bean.MediaType;

import java.util.List;

public class MessageReportViewHolder extends MessageBaseViewHolder {
    /**
     * Compared against `getAlarmType()` at the end of `bindView` to choose the tag drawable. Any
     * other value leaves `mIvTag` showing whatever it already had.
     */
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_ALARM_AUTO = 2;

    public TextView mTvTitle;
    public TextView mTvContent;
    public ImageView mIvTag;
    public DecryptImageView mIvBg;
    public View mViewLine;
    public ImageView mIvVideoFlag;
    public View mRlBg;
    public View mRlAudio;
    public TextView mTvAudioLong;

    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mIvBg = itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);
        mRlAudio = itemView.findViewById(R.id.rl_audio);
        mTvAudioLong = itemView.findViewById(R.id.tv_audio_long);

        // The shadow is applied here rather than in `bindView`, so it is set up once per holder
        // and not again on every rebind.
        View contentFrame = itemView.findViewById(R.id.fl_content);
        Context context = itemView.getContext();
        //阴影
        ShadowHelper.applyShadow(contentFrame, ThemeColorTokens.instance.getThemeColor(context, R.color.ty_theme_color_b3), context.getResources()
                .getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context
                .getResources().getDimensionPixelOffset(R.dimen.dp_4), context.getResources().getDimensionPixelOffset(R.dimen.dp_0), context
                .getResources().getDimensionPixelOffset(R.dimen.dp_2));
    }

    public static MessageReportViewHolder create(ViewGroup parent) {
        // `attachToRoot` is false because the list attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_report, parent, false);
        return new MessageReportViewHolder(itemView);
    }

    /**
     * Overload with an extra `lastLine` flag. It delegates to the four-argument base `bindView`
     * before doing its own binding.
     */
    public void bindView(final MessageStatusBean messageStatusBean, final int position, boolean lastLine, boolean hasAction,
            final MessageListAdapter.OnItemClickListener listener) {
        super.bindView(messageStatusBean, position, hasAction, listener);
        final MessageBean messageBean = messageStatusBean.getData();

        // `INVISIBLE` rather than `GONE`, so the last row keeps the divider's space and its height
        // matches the other rows.
        if (lastLine) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }

        mTvTitle.setText(messageStatusBean.getData().getMsgTypeContent());
        String actionUrl = messageBean.getActionURL();
        Uri uri = null;
        if (actionUrl != null) {
            uri = Uri.parse(actionUrl);
        }
        // The message time is in seconds and the formatter takes milliseconds. The `1000L` literal
        // makes the multiplication use long arithmetic.
        String time = TimeFormatUtils.formatTimestamp(ServiceLocator3.getApplication(), messageStatusBean.getData().getTime() * 1000L);
        // With no action URL the content is plain text, in the form "time | content", and no link
        // is appended.
        if (messageBean.getActionURL() == null) {
            //没有链接
            mTvContent.setText(time + " | " + messageBean.getMsgContent());
        } else {
            // A URL whose host is "executeFail" gets the execute-failure label in theme colour m2.
            // Any other URL gets the detail label in colour m4.
            if (uri != null && TextUtils.equals(uri.getHost(), "executeFail")) {
                //执行失败
                String str = itemView.getContext().getString(R.string.message_center_execute_fail);
                SpannableString message = null;
                // When the content is empty, only the label is shown and the time is dropped. For
                // example, time "10:05", content "Door opened" and label "Details" give "10:05 |
                // Door opened Details".
                if (!TextUtils.isEmpty(messageBean.getMsgContent())) {
                    message = new SpannableString(time + " | " + messageBean.getMsgContent() + " " + str);
                } else {
                    message = new SpannableString(str);
                }
                // The span runs from `length - str.length` to `length`, so it covers only the
                // trailing label. In the example that is the last 7 characters, "Details". Taps
                // are ignored while the entry is in edit mode.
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
                        ds.setColor(ThemeColorTokens.instance.getThemeColor(itemView.getContext(), R.color.ty_theme_color_m2));
                        ds.setUnderlineText(true);
                    }
                }, message.length() - str.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvContent.setText(message);
                // Without `LinkMovementMethod` the `TextView` would not deliver taps to the
                // `ClickableSpan`.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                String str = itemView.getContext().getString(R.string.message_center_detail);
                SpannableString message = null;
                if (!TextUtils.isEmpty(messageBean.getMsgContent())) {
                    message = new SpannableString(time + " | " + messageBean.getMsgContent() + " " + str);
                } else {
                    message = new SpannableString(str);
                }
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
                        ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.ty_theme_color_m4));
                        ds.setUnderlineText(true);
                    }
                }, message.length() - str.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvContent.setText(message);
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }

        // Set on every bind, whichever content branch was taken.
        mTvContent.setContentDescription(ServiceLocator3.getApplication().getString(R.string.auto_test_message_view_more));

        // Both media containers are hidden first because the holder is recycled. Each branch below
        // then shows only what the current message needs.
        mRlBg.setVisibility(View.GONE);
        mRlAudio.setVisibility(View.GONE);

        // Video attachments take precedence. Audio is only checked when there are no videos, and
        // `attachPics` only when there is neither.
        List<String> videoList = messageStatusBean.getData().getAttachVideos();
        if (videoList != null && videoList.size() > 0) {
            mRlBg.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
            mIvVideoFlag.setVisibility(View.VISIBLE);
            String coverStr = messageStatusBean.getData().getAttachPics();
            if (coverStr != null) {
                // The cover string may be "url@part". When a second part exists, it is passed as
                // bytes from `getBytes()` (default charset) to the two-argument `setImageURI` of
                // `DecryptImageView`.
                String[] imgs = coverStr.split("@");
                if (imgs.length > 1) {
                    mIvBg.setImageURI(imgs[0], imgs[1].getBytes());
                } else {
                    mIvBg.setImageURI(imgs[0]);
                }
            } else {
                // The cast selects the `String` overload of `setImageURI`, which clears any cover
                // left from a previous binding.
                mIvBg.setImageURI((String) null);
            }

            mIvBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (listener != null && !messageStatusBean.isEdit()) {
                        // Always opens the first video in the list, typed as `ENCRYPT_VIDEO`.
                        listener.onMediaClick(v, MediaType.ENCRYPT_VIDEO, position, messageStatusBean.getData().getAttachVideos().get(0),
                                messageStatusBean);
                    }
                }
            });

        } else {
            List<String> audioList = messageStatusBean.getData().getAttachAudios();
            if (audioList != null && audioList.size() > 0) {
                mRlAudio.setVisibility(View.VISIBLE);
                // The duration text is cleared on each bind.
                mTvAudioLong.setText("");
                mRlAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (listener != null && !messageStatusBean.isEdit()) {
                            listener.onMediaClick(v, MediaType.AUDIO, position, messageStatusBean.getData().getAttachAudios().get(0), messageStatusBean);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(messageStatusBean.getData().getAttachPics())) {
                // `attachPics` is non-empty here, so `Uri.parse` in `makeMediaType` receives real
                // text.
                final MediaType mediaType = makeMediaType(messageBean.getAttachPics());
                switch (mediaType) {
                    case VIDEO:
                        // "<video url>;<cover url>"
                        final String[] urls = messageStatusBean.getData().getAttachPics().split(";");
                        if (urls.length == 2) {
                            mRlBg.setVisibility(View.VISIBLE);
                            mIvBg.setVisibility(View.VISIBLE);
                            mIvVideoFlag.setVisibility(View.VISIBLE);
                            mIvBg.setImageURI(urls[1]);

                            mIvBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewTrackerAgent.onClick(v);
                                    if (listener != null && !messageStatusBean.isEdit()) {
                                        listener.onMediaClick(v, mediaType, position, urls[0], messageStatusBean);
                                    }
                                }
                            });
                        } else {
                            mRlBg.setVisibility(View.GONE);
                        }
                        break;
                    case PIC:
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.GONE);

                        // The whole `attachPics` string is used both as the image URI and as the
                        // URL passed to the listener.
                        mIvBg.setImageURI(messageStatusBean.getData().getAttachPics());

                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTrackerAgent.onClick(v);
                                if (listener != null && !messageStatusBean.isEdit()) {
                                    listener.onMediaClick(v, MediaType.PIC, position, messageStatusBean.getData().getAttachPics(), messageStatusBean);
                                }
                            }
                        });
                        break;
                    case ENCRYPT_PIC:
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.GONE);
                        String[] imgs = messageStatusBean.getData().getAttachPics().split("@");
                        // The image and its click listener are set only when the split yields at
                        // least two parts.
                        if (imgs.length >= 2) {
                            mIvBg.setImageURI(imgs[0], imgs[1].getBytes());
                            mIvBg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewTrackerAgent.onClick(v);
                                    if (listener != null && !messageStatusBean.isEdit()) {
                                        listener.onMediaClick(v, MediaType.ENCRYPT_PIC, position, messageStatusBean.getData().getAttachPics(),
                                                messageStatusBean);
                                    }
                                }
                            });
                        }
                        break;
                    // `makeMediaType` never returns `AUDIO`, and `NA` means the path could not be
                    // read, so no preview is shown for either.
                    case AUDIO:
                    case NA:
                    default:
                        break;
                }
            }
        }
        //报警类型
        if (messageBean.getAlarmType() == TYPE_ALARM) {
            mIvTag.setImageResource(R.drawable.personal_message_report_emergency);
        } else if (messageBean.getAlarmType() == TYPE_ALARM_AUTO) {
            mIvTag.setImageResource(R.drawable.personal_message_report_common);
        }
    }

    public static MediaType makeMediaType(String coverUrl) {
        Uri uri = Uri.parse(coverUrl);
        String path = uri.getPath();
        if (path == null) {
            return MediaType.NA;
        }
        if (path.contains(".mp4")) {
            return MediaType.VIDEO;
        }
        if (coverUrl.contains("@")) {
            return MediaType.ENCRYPT_PIC;
        } else {
            return MediaType.PIC;
        }
    }
}
