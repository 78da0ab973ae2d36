/*
 * Shows text options in a RecyclerView with a checkbox per row and allows at most one selected
 * row. The constructor marks the starting position in checkItems. Tapping another row moves the
 * mark there, redraws the list and records the row in checkItem, which getCheckItem reports to the
 * caller.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

public class ChooseTimeAdapter extends RecyclerView.Adapter<ChooseTimeAdapter.ChooseTimeViewHolder> {

    public String[] mData;
    public Context mContext;
    /**
     * Index of the selected row, or -1 when none is selected.
     */
    public int checkItem=-1;
    /**
     * Parallel to mData. It holds at most one true entry, at checkItem.
     */
    public boolean[] checkItems;

    public ChooseTimeAdapter(Context context, String[] data, int position) {
        mContext = context;
        mData = data;
        this.checkItem=position;
        checkItems = new boolean[data.length];
        for (int i=0;i<data.length;i++){
            if (i==position){
                checkItems[i]=true;
            }else {
                checkItems[i]=false;
            }
        }

    }

    public int getCheckItem() {
        return checkItem;
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChooseTimeViewHolder holder, final int position) {
        // Clicks are handled on the whole row instead, so the box cannot toggle itself out of step
        // with checkItems.
        holder.checkbox.setClickable(false);
        holder.title.setText(mData[position]);
        // Rows are recycled, so the box is cleared first and then set again only for the selected
        // row.
        holder.checkbox.setChecked(false);
        if (checkItems[position]) {
            holder.checkbox.setChecked(true, true);
        }
        ClickHelper.setOnClickListener(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // Tapping the row already selected does nothing. Example: with row 2 selected,
                // tapping row 4 clears checkItems[2], sets checkItems[4], rebinds every row and
                // then stores 4.
                if (checkItem != position && checkItems.length > position) {
                    // Skipped when nothing was selected yet, since -1 is not an array index.
                    if (checkItem >= 0) {
                        checkItems[checkItem] = false;
                    }
                    checkItems[position] = true;
                    notifyDataSetChanged();
                    checkItem = position;
                }
            }
        });
    }

    @NonNull
    @Override
    public ChooseTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params from the root of the XML are not applied.
        return new ChooseTimeViewHolder(View.inflate(mContext, R.layout.scene_item_choose_time, null));
    }

    public class ChooseTimeViewHolder extends  RecyclerView.ViewHolder{

        public  TextView title;
        public CheckBoxWithAnim checkbox;

        public ChooseTimeViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            checkbox=itemView.findViewById(R.id.checkbox);
        }
    }
}
