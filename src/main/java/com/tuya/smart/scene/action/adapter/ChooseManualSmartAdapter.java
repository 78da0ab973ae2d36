/*
 * Keeps its own list of rows: setData replaces its contents without notifying, so the caller must
 * call notifyDataSetChanged, as ChooseSceneActivity does. getData returns that live list, so a
 * listener that flips a bean's tick changes both what is drawn and what is read later. Each bind
 * rebuilds the colour dot from the scene's cover colour and sets a new click listener. The nested
 * decoration draws a divider between the rows.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick list of scenes (manual scenes or automations, by type) shown as actions to add: a colour dot,
 * the scene name and a tick. A row click reports its position to the OnItemChooseListener, which
 * flips the tick in the data and redraws.
 */
public class ChooseManualSmartAdapter extends RecyclerView.Adapter<ChooseManualSmartAdapter.ChooseViewHolder> {

    private final Context context;
    /**
     * Only stored and returned by getType; rows are bound the same way for either type.
     */
    private final int type;
    private final List<ChooseSceneBean> data = new ArrayList<>();
    private OnItemChooseListener onItemChooseListener;

    public ChooseManualSmartAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Copies the elements, so later changes to the caller's list don't show here; null just
     * clears.
     */
    public void setData(List<ChooseSceneBean> beans) {
        data.clear();
        if (beans != null) {
            data.addAll(beans);
        }
    }

    /**
     * The live backing list, not a copy.
     */
    public List<ChooseSceneBean> getData() {
        return data;
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.onItemChooseListener = listener;
    }

    @NonNull
    @Override
    public ChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_action_item_choose_scene, parent, false);
        return new ChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseViewHolder holder, int position) {
        ChooseSceneBean bean = data.get(position);
        SmartSceneBean scene = bean.getSceneBean();
        // A bean without a scene shows a blank name and a gray dot.
        holder.tvName.setText(scene == null ? "" : scene.getName());
        holder.cbCheck.setChecked(bean.isCheck());
        // A GradientDrawable is created on each bind, so each row's dot keeps its own colour.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(parseColor(scene == null ? null : scene.getCoverColor()));
        holder.vColor.setBackground(dot);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than at bind, so a row moved since binding
            // reports its current index; NO_POSITION, for a row being removed, is ignored.
            int pos = holder.getAdapterPosition();
            if (onItemChooseListener != null && pos != RecyclerView.NO_POSITION) {
                onItemChooseListener.onChoose(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * "FF0000" becomes "#FF0000", "#12AB34" is kept as is, and empty or unparsable text such as
     * "zz" gives gray.
     */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.GRAY;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    public interface OnItemChooseListener {
        void onChoose(int pos);
    }

    public static class ChooseViewHolder extends RecyclerView.ViewHolder {
        public final View vColor;
        public final TextView tvName;
        public final CheckBox cbCheck;

        public ChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            vColor = itemView.findViewById(R.id.v_scene_color);
            tvName = itemView.findViewById(R.id.tv_scene_name);
            cbCheck = itemView.findViewById(R.id.cb_scene_check);
        }
    }

    /**
     * A thin divider line under every row but the last.
     */
    public static class ChooseManualSmartDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;

        public ChooseManualSmartDecoration(Context context) {
            // Translucent black.
            paint.setColor(0x1F000000);
            // 0.5 dp in pixels, at least 1 so it never rounds to zero: density 1.0 gives 0, raised
            // to 1; density 3.0 gives 1.5, cut to 1.
            height = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every row gets the bottom offset, the last one too, though onDraw paints only
            // between rows.
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int count = parent.getChildCount();
            // Stops before the last attached child, that is the last row laid out on screen.
            for (int i = 0; i < count - 1; i++) {
                View child = parent.getChildAt(i);
                // The line fills the offset reserved below the child.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
