/*
 * Binds a list of string-resource ids to rows that each show a name and a tick the user cannot
 * press directly, taking each tick from the character at the same index of the selected-days
 * string. Callers load the data with setOptionList and must then refresh the adapter themselves,
 * since nothing here notifies it. A click travels from the row view to the registered listener
 * together with the row's current adapter position.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * Week-day rows of the repeat screen: one row per option (a string resource, Sunday first) with a
 * tick that is on when the matching char of the selected-days string ("0100010") is '1'. Each row
 * view carries its CheckBoxWithAnim as tag, which RepeatDayPresenter.toggleDay reads; a row click
 * goes to the OnOptionClickListener with the view and position.
 */
public class TimerOptionAdapter extends RecyclerView.Adapter<TimerOptionAdapter.OptionViewHolder> {

    private final Context context;
    private final List<Integer> options = new ArrayList<>();
    /**
     * Character i decides row i; it is never null, because setOptionList turns a null argument
     * into an empty string.
     */
    private String selectedDays = "";
    private OnOptionClickListener listener;

    public TimerOptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the option ids into the adapter's own list, so later changes to the caller's list do
     * not show. No notify call is made, so a caller of an attached adapter must follow this with
     * notifyDataSetChanged.
     */
    public void setOptionList(List<Integer> optionList, String selected) {
        options.clear();
        if (optionList != null) {
            options.addAll(optionList);
        }
        // With an empty string every row binds unticked, because the length check in
        // onBindViewHolder fails for every position.
        selectedDays = selected == null ? "" : selected;
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_item_timer_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.tvName.setText(options.get(position));
        // Example with "0100010": position 1 reads '1' and is ticked, while position 0 reads '0'
        // and is not. A string shorter than the list leaves the extra rows unticked instead of
        // throwing.
        boolean checked = position < selectedDays.length() && selectedDays.charAt(position) == '1';
        holder.cbOption.setChecked(checked, false);
        // A non-clickable checkbox lets the touch fall through to the row, so every tap reaches
        // the row's click listener.
        holder.cbOption.setClickable(false);
        holder.itemView.setTag(holder.cbOption);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because the
            // row may have moved since it was bound. NO_POSITION, which means the holder is no
            // longer in the adapter, is dropped.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onOptionClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OnOptionClickListener {
        void onOptionClick(View view, int position);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final CheckBoxWithAnim cbOption;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_option_name);
            cbOption = itemView.findViewById(R.id.cb_option);
        }
    }
}
