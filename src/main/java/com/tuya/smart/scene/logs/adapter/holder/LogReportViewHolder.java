/*
 * Shows one scene log entry: its time, its message, a result line and a status icon. bindView sets
 * the color and underline of the result text from the execution result code. It wraps that text in
 * a clickable span that passes the entry to the adapter's listener. The flag argument hides the
 * divider line.
 */
package com.tuya.smart.scene.logs.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.logs.adapter.LogsListAdapter;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

public class LogReportViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTime;
    public TextView mTvContent;
    public ImageView mIvTag;
    public View mViewLine;
    public final TextView mExecResult;

    public LogReportViewHolder(View itemView) {
        super(itemView);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mIvTag = itemView.findViewById(R.id.iv_tag);
        mViewLine = itemView.findViewById(R.id.view_line);
        mExecResult = itemView.findViewById(R.id.tv_exec_result);
    }

    public static LogReportViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_log_report, parent, false);
        return new LogReportViewHolder(view);
    }

    /**
     * Does nothing for a null bean, which leaves the row's previous content in place.
     */
    public void bindView(final LogStatusBean logStatusBean, boolean flag, final LogsListAdapter.OnItemClickListener listener) {
        if (null == logStatusBean) {
            return;
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        if (flag) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        mTvContent.setText(logStatusBean.getExecuteMessage());
        mTvTime.setText(logStatusBean.getDate());

        final boolean underlineText;
        final int color;
        final int executeResult = logStatusBean.getExecuteResult();

        // Results 1 and 2 get gray text with no underline; any other value, for example 0, gets
        // the log font color with an underline.
        if (executeResult == 1 || executeResult == 2) {
            color = itemView.getContext().getResources().getColor(R.color.gray_81828B);
            underlineText = false;
        } else {
            color = itemView.getContext().getResources().getColor(R.color.scene_log_font_color);
            underlineText = true;
        }
        // A null result message becomes an empty string, which gives an empty span.
        final String message = logStatusBean.getExecResultMsg() == null ? "" : logStatusBean.getExecResultMsg();
        SpannableString spannableString = new SpannableString(message);
        // The span's color and underline come from the captured final values and override the
        // default link style that super.updateDrawState applies.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(color);
                paint.setUnderlineText(underlineText);
            }

            @Override
            public void onClick(View widget) {
                // Only failed executions open the detail
                if (executeResult != 1 && executeResult != 2) {
                    listener.onItemClick(logStatusBean);
                }
            }
        };

        // The start works out to zero because the spannable is built from message alone, so the
        // span covers the whole text.
        spannableString.setSpan(clickableSpan, spannableString.length() - message.length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mExecResult.setText(spannableString);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick.
        mExecResult.setMovementMethod(LinkMovementMethod.getInstance());

        // Result 0 shows the failure icon and 1 or 2 the success icon; any other code leaves the
        // icon from the previous binding.
        if (logStatusBean.getExecuteResult() == 0) {
            mIvTag.setImageResource(R.drawable.scene_log_exec_failure);
        } else if (logStatusBean.getExecuteResult() == 1 || logStatusBean.getExecuteResult() == 2) {
            mIvTag.setImageResource(R.drawable.scene_log_exec_success);
        }
    }

}
