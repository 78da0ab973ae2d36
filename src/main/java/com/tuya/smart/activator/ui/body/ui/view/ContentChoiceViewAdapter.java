/*
 * Shows a list of text items, each with a check box, and toggles an item's checked state when its
 * row is tapped. The checked state lives in a Boolean list matched to the text list by index. Rows
 * are drawn from that list, and callers read the result back through getCheckItems.
 */
package com.tuya.smart.activator.ui.body.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.List;

public class ContentChoiceViewAdapter extends RecyclerView.Adapter<ContentChoiceViewAdapter.ContentChoiceViewHolder> {

    public List<String> items;
    /**
     * Must hold a non-null Boolean for every index of items, because binding unboxes
     * checkItems.get(position) directly. It is the caller's own list object, so the caller that
     * passed it in sees every toggle.
     */
    public List<Boolean> checkItems;
    public Context mContext;
    public ContentChoiceViewAdapter(List<String> items, List<Boolean> checkList, Context context) {
        this.items = items;
        this.checkItems = checkList;
        mContext = context;
    }

    public List<Boolean> getCheckItems() {
        return checkItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentChoiceViewHolder holder, final int position) {
        // The check box ignores taps, so only the container's listener changes state and the list
        // and the view stay in agreement.
        holder.mCheckBox.setClickable(false);
        holder.mTv.setText(items.get(position));
        holder.mTv.getLineCount();
        holder.mTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Checked rows use the title text color; unchecked rows use the description color.
        if (checkItems.get(position)) {
            holder.mCheckBox.setChecked(true, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
        } else {
            holder.mCheckBox.setChecked(false, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_desc));
        }
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Flips the stored value, for example true at index 2 becomes false. It then
                // rebinds only that row, so the box and the text color follow the list.
                Boolean isCheck = checkItems.get(position);
                checkItems.set(position, !isCheck);
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public ContentChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentChoiceViewHolder(
                View.inflate(mContext, R.layout.activator_item_family_dialog_content_single_choice, null)
        );
    }

    public static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv;
        public CheckBoxWithAnim mCheckBox;
        public LinearLayout mRl;
        public ContentChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rlContainer);
            mTv = itemView.findViewById(R.id.tv);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
