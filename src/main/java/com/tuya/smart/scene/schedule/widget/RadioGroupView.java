/*
 * Shows a vertical list of text labels, each with a check box, and lets either one or several rows
 * be checked. Selection is requested as positions in mCheckedIndexArray but held by the inner
 * adapter as a set of label strings. notifyChecked rebuilds that set, and getCheckedIndexArray
 * maps it back to positions. setLabels must run before check, checkAll or setCheckedIndexArray,
 * because those calls use the adapter it creates. Since selection is keyed by label text, rows
 * with equal labels are always checked and unchecked together.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class RadioGroupView extends FrameLayout {
    /**
     * Labels in display order. The adapter reads this list directly, so setLabels clears and
     * refills it instead of replacing it.
     */
    public final List<String> mLabels = new ArrayList<>();
    public static final int NO_CHECK_POS = -1;
    /**
     * Requested checked positions, not the live selection. Clicks only change the adapter's set,
     * so read the current state through getCheckedIndexArray. Out-of-range entries, including
     * NO_CHECK_POS, are skipped when the set is rebuilt.
     */
    public List<Integer> mCheckedIndexArray = new ArrayList<>();
    /**
     * When true, a click toggles only its own row. When false, a click makes the clicked row the
     * only selected one.
     */
    public boolean mIsMultiMode = false;
    public OnItemClickListener mListener;
    public InternalListAdapter mAdapter;
    public RecyclerView mRvList;

    public RadioGroupView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Change animations are switched off so that rebinding a row after a click redraws its check
     * box in place. The cast relies on the animator being a SimpleItemAnimator, which the
     * RecyclerView default is.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.scene_schedule_view_radio_group, this, true);
        mRvList = rootView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        if (mRvList.getItemAnimator() != null) {
            mRvList.getItemAnimator().setChangeDuration(0);
            ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Replaces the whole selection with one position. An index outside the labels, such as
     * NO_CHECK_POS, leaves every row unchecked.
     */
    public void check(int index) {
        List<Integer> checkedIndexArray = new ArrayList<>();
        checkedIndexArray.add(index);
        setCheckedIndexArray(checkedIndexArray);
    }

    /**
     * For three labels this builds [0, 1, 2]. It checks every row even in single mode.
     */
    public void checkAll() {
        List<Integer> checkedIndexArray = new ArrayList<>();
        for (int i = 0; i < mLabels.size(); i++) {
            checkedIndexArray.add(i);
        }
        setCheckedIndexArray(checkedIndexArray);
    }

    /**
     * Walks the labels in order and keeps each one whose text is in the selected set, so the
     * result is ascending. With labels ["A", "B", "A"] and "A" selected, it returns [0, 2].
     */
    public List<Integer> getCheckedIndexArray() {
        HashSet<String> selectedSet = mAdapter.getSelectedSet();
        List<Integer> indexArray = new ArrayList<>();
        for (int i = 0; i < mLabels.size(); i++) {
            if (selectedSet.contains(mLabels.get(i))) {
                indexArray.add(i);
            }
        }
        return indexArray;
    }

    public boolean isMultiMode() {
        return mIsMultiMode;
    }

    /**
     * The list is kept by reference and read again by any later notifyChecked.
     */
    public void setCheckedIndexArray(List<Integer> checkedIndexArray) {
        mCheckedIndexArray = checkedIndexArray;
        mAdapter.notifyChecked();
    }

    /**
     * The labels are copied, but the checked list is stored as given. On the first call, the new
     * adapter's constructor builds its set from the fields just assigned. Later calls rebuild the
     * set and redraw all rows.
     */
    public void setLabels(List<String> labels, boolean isMultiMode, List<Integer> checkedIndexArray) {
        mLabels.clear();
        mLabels.addAll(labels);
        mIsMultiMode = isMultiMode;
        mCheckedIndexArray = checkedIndexArray;
        if (mAdapter == null) {
            mAdapter = new InternalListAdapter();
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyChecked();
        }
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public RadioGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // checkedIndex defaults to NO_CHECK_POS, which leaves no row checked. The mode read here
        // is passed back into setLabels.
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.RadioGroupView);
        CharSequence[] arrays = typedArray.getTextArray(R.styleable.RadioGroupView_labels);
        List<String> labels = new ArrayList<>();
        if (arrays != null && arrays.length > 0) {
            for (CharSequence array : arrays) {
                labels.add(array.toString());
            }
        }
        int checkedPosition = typedArray.getInt(R.styleable.RadioGroupView_checkedIndex, NO_CHECK_POS);
        mIsMultiMode = typedArray.getBoolean(R.styleable.RadioGroupView_isMultiMode, false);
        typedArray.recycle();
        // When no labels are declared in XML, no adapter exists yet, so code must call setLabels
        // before any check method.
        if (!labels.isEmpty()) {
            setLabels(labels, mIsMultiMode, Collections.singletonList(checkedPosition));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvLabel;
        public CheckBoxWithAnim mCbCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvLabel = itemView.findViewById(R.id.tv_label);
            mCbCheck = itemView.findViewById(R.id.cb_check);
        }

        public void bindData(String label, boolean isChecked) {
            mTvLabel.setText(label);
            mCbCheck.setChecked(isChecked);
        }
    }

    public class InternalListAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Labels that are currently selected. The rows draw from this set and clicks change it.
         */
        public HashSet<String> mSelectedSet = new HashSet<>();

        public InternalListAdapter() {
            notifyChecked();
        }

        public HashSet<String> getSelectedSet() {
            return mSelectedSet;
        }

        private void onItemClick(int position, boolean checked) {
            if (null != mListener) {
                mListener.onItemCheckedChange(position, checked);
            }
        }

        /**
         * Rebuilds the set from the requested positions and drops any that are out of range. With
         * labels ["Mon", "Tue"] and positions [1, 5], the set becomes {"Tue"}. It then redraws
         * every row.
         */
        public void notifyChecked() {
            mSelectedSet.clear();
            for (int i = 0; i < mCheckedIndexArray.size(); i++) {
                int checkedIndex = mCheckedIndexArray.get(i);
                if (checkedIndex >= 0 && checkedIndex < mLabels.size()) {
                    mSelectedSet.add(mLabels.get(checkedIndex));
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_schedule_view_radio_group_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position and the selected state are captured at bind time and used by the click
            // handler. Each click therefore has to trigger a rebind so the captured values stay
            // current.
            final int itemIndex = holder.getAdapterPosition();
            final String label = mLabels.get(itemIndex);
            final boolean selected = mSelectedSet.contains(label);
            holder.bindData(label, selected);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mIsMultiMode) {
                        // Flips the state captured at bind, and the listener receives the new
                        // state.
                        if (selected) {
                            mSelectedSet.remove(label);
                            onItemClick(itemIndex, false);
                        } else {
                            mSelectedSet.add(label);
                            onItemClick(itemIndex, true);
                        }
                        notifyItemChanged(itemIndex);
                    } else {
                        // single mode: only the clicked item stays selected
                        mSelectedSet.clear();
                        mSelectedSet.add(label);
                        onItemClick(itemIndex, true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLabels.size();
        }
    }

    public interface OnItemClickListener {
        void onItemCheckedChange(int index, boolean checked);
    }
}
